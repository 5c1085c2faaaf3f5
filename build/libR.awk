# Writes a library's R class: the names in the library's R.txt files with the ids in the app's R.txt.
# Run: awk -v pkg=PACKAGE -f libR.awk APP_R.txt LIB_R.txt... > R.java
function value(line) { sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); return line }
FNR == NR { id[$2 " " $3] = value($0); next }
($2 " " $3) in id && !seen[$2 " " $3]++ {
    body[$2] = body[$2] "        public static final " $1 " " $3 " = " id[$2 " " $3] ";\n"
}
END {
    print "package " pkg ";\n\npublic final class R {"
    for (type in body) printf "    public static final class %s {\n%s    }\n", type, body[type]
    print "}"
}
