/*
 * Replaces type names in the class files of each jar named on the command line and writes each jar
 * back over itself. A from-to table of slash-separated names is read from the
 * default.generated.config class-path resource, and a Remapper looks names up in it. Every jar
 * entry is then copied in order into an in-memory zip, with .class entries passed through
 * ClassReader, ClassRemapper and ClassWriter and all other entries copied as they are.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Rewrites android.support type names to their AndroidX names in the given jars (in place), with the
 * type map of jetifier-core (on the class path). Run: java -cp asm:asm-commons:jetifier-core Jetify.java JAR...
 */
public class Jetify {

    public static void main(String[] args) throws IOException {
        Map<String, String> types = new HashMap<>();
        try (InputStream in = ClassLoader.getSystemResourceAsStream("default.generated.config")) {
            String config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Only pairs between the first "map" key and the first "proGuardMap" key are kept; if
            // either key is missing, or they come in the other order, substring throws.
            config = config.substring(config.indexOf("\"map\""), config.indexOf("\"proGuardMap\""));
            Matcher m = Pattern.compile("\"([\\w/$]+)\": \"([\\w/$]+)\"").matcher(config);
            while (m.find()) {
                types.put(m.group(1), m.group(2));
            }
        }
        // inner classes (Outer$Inner) follow their outer class
        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String name) {
                // Only the part before the first '$' is looked up, so "a/B$C" with "a/B" mapped to
                // "x/B" becomes "x/B$C"; names with no entry come back unchanged.
                int i = name.indexOf('$');
                String to = types.get(i < 0 ? name : name.substring(0, i));
                return to == null ? name : i < 0 ? to : to + name.substring(i);
            }
        };
        for (String arg : args) {
            Path jar = Path.of(arg);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar));
                 ZipOutputStream out = new ZipOutputStream(bytes)) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    byte[] b = in.readAllBytes();
                    if (e.getName().endsWith(".class")) {
                        ClassWriter w = new ClassWriter(0);
                        new ClassReader(b).accept(new ClassRemapper(w, remapper), 0);
                        b = w.toByteArray();
                    }
                    out.putNextEntry(new ZipEntry(e.getName()));
                    out.write(b);
                }
            }
            // The jar is overwritten only after the zip stream has closed and written its
            // directory; an exception earlier leaves this jar and any later ones untouched.
            Files.write(jar, bytes.toByteArray());
        }
    }
}
