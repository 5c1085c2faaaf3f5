#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; pom.xml runs this in generate-sources, after
# maven-dependency-plugin wrote the AAR lists and copied the tools into target/android.
#  1. unpack the AARs (SmartRefreshLayout's classes jetified) and their classes into target/classes
#     (test-only AARs into target/test-classes);
#  2. aapt: app resources, then each AAR's -> target/android/resources.ap_ + the app's R class;
#  3. one R class per library package (the library's names, the app's ids);
#  4. Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/android
GEN=target/generated-sources/r
lines() { tr ':' '\n' < "$1"; echo; }
lines $T/aars-main.txt | grep . > $T/main.lst
lines $T/aars-test.txt | grep . | grep -vxFf $T/main.lst > $T/test.lst || true

# 1. AARs
mkdir -p $T/aar target/classes target/test-classes
jetify=()
for aar in $(cat $T/main.lst $T/test.lst); do
    d=$T/aar/$(basename "$aar" .aar)
    [ -d "$d" ] && continue
    unzip -qo "$aar" -d "$d"
    case $d in */refresh-*) jetify+=("$d/classes.jar") ;; esac
done
[ ${#jetify[@]} -eq 0 ] || java -cp "$T/tools/*" build/Jetify.java "${jetify[@]}"
unpack() { # $1: list of AARs, $2: class folder
    for aar in $(cat "$1"); do
        for jar in $T/aar/$(basename "$aar" .aar)/{classes.jar,libs/*.jar}; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack $T/main.lst target/classes
unpack $T/test.lst target/test-classes

# 2. resources
res=(-S src/main/res)
for aar in $(cat $T/main.lst); do
    d=$T/aar/$(basename "$aar" .aar)
    [ -d "$d/res" ] && res+=(-S "$d/res")
done
[ -d src/main/assets ] && res+=(-A src/main/assets)
rm -rf $GEN && mkdir -p $GEN
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J $GEN --output-text-symbols $T -F $T/resources.ap_

# 3. library R classes (AARs of one package share one class)
declare -A rtxt
for aar in $(cat $T/main.lst); do
    d=$T/aar/$(basename "$aar" .aar)
    [ -s "$d/R.txt" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    rtxt[$pkg]="${rtxt[$pkg]:-} $d/R.txt"
done
for pkg in "${!rtxt[@]}"; do
    mkdir -p $GEN/${pkg//.//}
    awk -v pkg="$pkg" -f build/libR.awk $T/R.txt ${rtxt[$pkg]} > $GEN/${pkg//.//}/R.java
done

# 4. Robolectric reads the manifest and the linked resources from here
mkdir -p target/generated-test-resources/com/android/tools
cat > target/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lx.waimaiqishou
PROPS
