// Build step run by pom.xml (exec-maven-plugin, phase generate-sources) with `java AndroidResources.java`:
// what the Android Gradle plugin would do for this app, with Debian's aapt v1.
//  1. Unpacks each AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes).
//  2. Copies each AAR's res/ and patches it where aapt v1 rejects newer resource XML.
//  3. Runs aapt on the app's res, manifest and assets plus the AARs' res: R.java for the app, R.txt and the
//     resource APK that Robolectric reads.
//  4. Writes an R class for each library package from its own R.txt, with the values aapt gave.
//  5. Writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidResources {
    static Path target;

    public static void main(String[] args) throws Exception {
        target = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        Path project = target.getParent();
        Path aarRes = target.resolve("aar-res");
        List<Path> aars = list(target.resolve("aars"), ".aar");
        List<String[]> libraries = new ArrayList<>(); // {package, R.txt path}
        boolean unpacked = Files.isDirectory(aarRes);
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path out = aarRes.resolve(name);
            if (!unpacked) unpackAar(aar, target.resolve("classes"), out);
            Path manifest = out.resolve("AndroidManifest.xml");
            Path rTxt = out.resolve("R.txt");
            if (Files.exists(manifest) && Files.exists(rTxt) && Files.size(rTxt) > 0) {
                libraries.add(new String[] {packageOf(manifest), rTxt.toString()});
            }
        }
        if (!unpacked) {
            for (Path aar : list(target.resolve("test-aars"), ".aar")) {
                unpackAar(aar, target.resolve("test-classes"), null);
            }
        }

        Path gen = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Path symbols = target.resolve("r-symbols");
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", project.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", apk.toString(), "-S", project.resolve("src/main/res").toString()));
        for (Path aar : aars) {
            Path res = aarRes.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", "")).resolve("res");
            if (Files.isDirectory(res)) {
                cmd.add("-S");
                cmd.add(res.toString());
            }
        }
        Path assets = project.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> linked = readSymbols(symbols.resolve("R.txt"));
        String appPackage = packageOf(project.resolve("src/main/AndroidManifest.xml"));
        Set<String> done = new HashSet<>(Set.of(appPackage));
        for (String[] lib : libraries) {
            if (done.add(lib[0])) writeLibraryR(gen, lib[0], Paths.get(lib[1]), linked);
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + project.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(f -> f.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static String packageOf(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    /** Classes into classesDir; res/, R.txt and the manifest into resDir (patched for aapt v1). */
    static void unpackAar(Path aar, Path classesDir, Path resDir) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(e), classesDir);
                } else if (resDir != null && (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) {
                    if (n.startsWith("res/") && droppedDir(n.split("/")[1])) continue;
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.startsWith("res/") && n.endsWith(".xml")) {
                        data = patch(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    }
                    Path out = resDir.resolve(n);
                    Files.createDirectories(out.getParent());
                    Files.write(out, data);
                }
            }
        }
        if (resDir != null) inlineMacros(resDir.resolve("res"));
    }

    static void unpackJar(InputStream in, Path classesDir) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")) continue;
            Path out = classesDir.resolve(n);
            Files.createDirectories(out.getParent());
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Resource directories qualified for API 30 or higher: aapt v1 (API 29) can't read them. */
    static boolean droppedDir(String dir) {
        Matcher m = Pattern.compile("-v(\\d+)$").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    static String patch(String name, String xml) {
        // <id name="x"/> is newer than aapt v1.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
        // A percentage dimen is a fraction to aapt v1.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%)</dimen>",
                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // Framework attrs re-declared with a format inside a styleable.
        xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
        // android:lStar (API 31) is unknown to API 29's framework: a local attr of the same R name.
        xml = xml.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        // Forward references to ids declared later in the same layout.
        if (name.startsWith("res/layout")) xml = xml.replace("\"@id/", "\"@+id/");
        return xml;
    }

    /** Material's <macro> elements: every @macro/NAME is replaced by its value and the macros dropped. */
    static void inlineMacros(Path res) throws IOException {
        if (!Files.isDirectory(res)) return;
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        if (macros.isEmpty()) return;
        Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path f : files) {
            String xml = Files.readString(f);
            String patched = macro.matcher(xml).replaceAll("");
            for (int i = 0; i < 5 && patched.contains("@macro/"); i++) {
                patched = ref.matcher(patched).replaceAll(r -> Matcher.quoteReplacement(macros.get(r.group(1))));
            }
            if (!patched.equals(xml)) Files.writeString(f, patched);
        }
    }

    /** R.txt lines keyed by "type name". */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) map.put(parts[1] + " " + parts[2], line);
        }
        return map;
    }

    static void writeLibraryR(Path gen, String pkg, Path rTxt, Map<String, String> linked) throws IOException {
        Map<String, List<String>> byType = new TreeMap<>();
        for (String key : readSymbols(rTxt).keySet()) {
            String line = linked.get(key);
            if (line == null) continue;
            String[] parts = line.split(" ", 4);
            String value = parts[3];
            if (parts[0].equals("int[]")) value = "{ " + value.replaceAll("[{}]", "").trim() + " }";
            byType.computeIfAbsent(parts[1], t -> new ArrayList<>())
                    .add("    public static " + parts[0] + " " + parts[2] + " = " + value + ";");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> e : byType.entrySet()) {
            sb.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (String l : e.getValue()) sb.append(l).append('\n');
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }
}
