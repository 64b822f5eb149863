/*
 * Prepares an Android app's resources and library classes so that its tests can run on the JVM.
 * main runs every step in order and shares the parsed arguments through the static map a, which
 * frameworkExt and libraryRClasses also read. AAR class jars are unpacked into class directories.
 * AAR resources are rewritten for aapt, and a supplementary framework package is built. The
 * manifests are merged, and one aapt run writes R.java, R.txt and resources.ap_. Per-library R
 * classes are then derived from R.txt. A stamp of input sizes and modification times skips the
 * whole run when nothing has changed.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build step run by Maven (java tools/AarPrep.java key=value ...) in generate-sources:
 * puts the classes of the AAR dependencies on the class path, compiles the resources of the app and of the
 * AARs with Debian's aapt (v1), writes the R classes and the Robolectric test config.
 */
public class AarPrep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Filled from the key=value arguments before any step runs. Keys read: out, aars, testAars,
     * res, manifest, assets, classes, testClasses, rOut, frameworkRes, androidAll, testConfig and
     * package.
     */
    static Map<String, String> a = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            // Only the first '=' splits, so "k=a=b" stores k as "a=b". An argument with no '='
            // gives -1 here, and substring then throws.
            int i = arg.indexOf('=');
            a.put(arg.substring(0, i), arg.substring(i + 1));
        }
        Path out = Paths.get(a.get("out"));
        Files.createDirectories(out);
        // A missing directory gives an empty list. The sorted order fixes both the stamp text and
        // which AAR wins when two define the same macro, asset or class file.
        List<Path> aars = list(Paths.get(a.get("aars")), ".aar");
        List<Path> testAars = list(Paths.get(a.get("testAars")), ".aar");
        Path res = Paths.get(a.get("res")), manifest = Paths.get(a.get("manifest")), assets = Paths.get(a.get("assets"));

        // The stamp covers the AARs, the test AARs, every file under res and assets, the manifest
        // and this tool's own source, so editing the tool also forces a rerun.
        String stamp = stamp(Stream.of(aars, testAars, files(res), files(assets), List.of(manifest, Paths.get("tools/AarPrep.java")))
                .flatMap(List::stream).collect(Collectors.toList()));
        Path stampFile = out.resolve("stamp.txt");
        // Besides a matching stamp, a class file must exist in the classes directory, so an
        // emptied classes directory forces a full rerun even when the inputs are unchanged.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(Paths.get(a.get("classes"), "androidx/core/R.class"))) {
            System.out.println("AarPrep: resources up to date");
            return;
        }
        long t0 = System.currentTimeMillis();
        for (Path aar : aars) unzipClasses(aar, Paths.get(a.get("classes")));
        // Test AARs only contribute classes; their resources, assets and manifests are never
        // compiled or merged.
        for (Path aar : testAars) unzipClasses(aar, Paths.get(a.get("testClasses")));

        Path resOut = out.resolve("res");
        // Cleared first so that resource directories of AARs that are no longer listed do not
        // remain and get passed to aapt.
        deleteTree(resOut);
        Map<String, String> macros = new HashMap<>();
        // Macros from all AARs are gathered before any copyRes call, so an @macro reference in one
        // AAR can be resolved by a definition in another. For a duplicate name, the later AAR in
        // sorted order overwrites the earlier one.
        for (Path aar : aars) collectMacros(aar, macros);
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : aars) {
            Path dir = resOut.resolve(name(aar));
            // An AAR with no res/ entries gets no -S directory.
            if (copyRes(aar, dir, macros)) resDirs.add(dir);
        }
        Path appIds = out.resolve("app-ids");
        deleteTree(appIds);
        Set<String> ids = new TreeSet<>();
        // Every @+id/ name in the app's XML files is declared as an id item in a separate resource
        // directory, which is passed to aapt with -S after the app's res.
        for (Path f : files(res)) if (f.toString().endsWith(".xml")) ids.addAll(plusIds(Files.readString(f)));
        writeIds(appIds, ids);

        // Must exist before the aapt run, where it is passed with -I ahead of frameworkRes.
        Path frameworkExt = frameworkExt(out);
        Path mergedManifest = mergeManifest(manifest, aars, out.resolve("AndroidManifest.xml"));

        Path assetsOut = out.resolve("assets");
        deleteTree(assetsOut);
        Files.createDirectories(assetsOut);
        // App assets are copied first, then AAR assets on top with REPLACE_EXISTING, so a
        // same-named file from an AAR replaces the app's, and a later AAR replaces an earlier one.
        if (Files.isDirectory(assets)) copyTree(assets, assetsOut);
        for (Path aar : aars) unzipPrefix(aar, "assets/", assetsOut);

        Path rOut = Paths.get(a.get("rOut"));
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // --auto-add-overlay lets the later -S directories add new resources, not only override
        // existing ones. -m creates package directories under -J for R.java. --output-text-symbols
        // writes the R.txt into out that libraryRClasses reads next.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-m", "-J", rOut.toString(), "-M", mergedManifest.toString(), "--min-sdk-version", "21",
                "--target-sdk-version", "35", "-I", frameworkExt.toString(), "-I", a.get("frameworkRes"),
                "-F", out.resolve("resources.ap_").toString(), "-S", res.toString(), "-S", appIds.toString()));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        cmd.addAll(List.of("-A", assetsOut.toString(), "--output-text-symbols", out.toString()));
        run(cmd);
        // Must follow run(cmd), because it reads the R.txt that this aapt run just wrote.
        libraryRClasses(aars, out.resolve("R.txt"), rOut);

        Path config = Paths.get(a.get("testConfig"));
        Files.createDirectories(config.getParent());
        // The paths are made absolute so the test config does not depend on the working directory
        // of whatever reads it.
        Files.writeString(config, "android_merged_manifest=" + mergedManifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + out.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + a.get("package") + "\n");
        // The stamp is written last. An exception in any earlier step leaves no matching stamp, so
        // the next build repeats the work.
        Files.writeString(stampFile, stamp);
        System.out.println("AarPrep: done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    static String name(Path aar) {
        String n = aar.getFileName().toString();
        // Drops the last four characters, which are ".aar" for every path that list returns; for
        // example, "core-1.9.0.aar" gives "core-1.9.0".
        return n.substring(0, n.length() - 4);
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> files(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        // Recursive, and keeps only regular files. A path that is not a directory gives an empty
        // list.
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    /**
     * One line "path size mtimeMillis" per input that exists; missing inputs are skipped. A
     * content change that keeps both the size and the modification time is not detected.
     */
    static String stamp(List<Path> inputs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path p : inputs) {
            if (!Files.exists(p)) continue;
            sb.append(p).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
        }
        return sb.toString();
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each path's descendants before the path itself, so directories
            // are already empty when they are deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        for (Path f : files(from)) {
            // Keeps each file's path relative to from, so the directory layout is reproduced under
            // to.
            Path t = to.resolve(from.relativize(f).toString());
            Files.createDirectories(t.getParent());
            Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot stall on a full pipe. Standard
        // error is merged into the same stream.
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        for (String line : output.split("\n")) {
            // Blank lines and two specific aapt messages are dropped from the echo. The exit code
            // alone decides failure.
            if (line.isBlank() || line.contains("entry count inconsistent") || line.contains("is beyond type entryCount")) continue;
            System.out.println(line);
        }
        if (rc != 0) throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
    }

    /** classes.jar and libs/*.jar of an AAR, unpacked into a class directory. */
    static void unzipClasses(Path aar, Path classes) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (!n.equals("classes.jar") && !(n.startsWith("libs/") && n.endsWith(".jar"))) continue;
                try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                    for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                        // META-INF entries are skipped except .kotlin_module files, which Kotlin
                        // needs to find a library's top-level declarations on a class directory.
                        if (c.isDirectory() || (c.getName().startsWith("META-INF/") && !c.getName().endsWith(".kotlin_module"))) continue;
                        Path t = classes.resolve(c.getName());
                        Files.createDirectories(t.getParent());
                        // Copies only the current entry, because ZipInputStream reports end of
                        // stream at the end of each entry.
                        Files.copy(jar, t, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    static void unzipPrefix(Path aar, String prefix, Path to) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                if (e.isDirectory() || !e.getName().startsWith(prefix)) continue;
                // Strips the prefix; for example, "assets/fonts/a.ttf" becomes to/fonts/a.ttf.
                Path t = to.resolve(e.getName().substring(prefix.length()));
                Files.createDirectories(t.getParent());
                try (InputStream in = zip.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    /**
     * Matches only a macro whose body is plain text without tags. group(1) is the name and
     * group(2) is the text, which is trimmed when stored.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    static void collectMacros(Path aar, Map<String, String> macros) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                // Only files under res/values* directories are searched for macro definitions.
                if (!e.getName().startsWith("res/values") || !e.getName().endsWith(".xml")) continue;
                Matcher m = MACRO.matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /**
     * An id name may contain letters, digits, '_' and '.'.
     */
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    static Set<String> plusIds(String xml) {
        Set<String> ids = new TreeSet<>();
        Matcher m = PLUS_ID.matcher(xml);
        while (m.find()) ids.add(m.group(1));
        return ids;
    }

    static void writeIds(Path resDir, Set<String> ids) throws IOException {
        // With an empty set, the file is still written, holding an empty resources element.
        Path f = resDir.resolve("values/aarprep_ids.xml");
        Files.createDirectories(f.getParent());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(f, sb.append("</resources>\n"));
    }

    /** Copies an AAR's res/ with the rewrites that aapt v1 needs; false when it has none. */
    static boolean copyRes(Path aar, Path dir, Map<String, String> macros) throws IOException {
        Set<String> ids = new TreeSet<>();
        boolean any = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory() || !n.startsWith("res/")) continue;
                any = true;
                // Strips "res/", so "res/layout/a.xml" lands at dir/layout/a.xml.
                Path t = dir.resolve(n.substring(4));
                Files.createDirectories(t.getParent());
                byte[] data = zip.getInputStream(e).readAllBytes();
                if (n.endsWith(".xml")) {
                    String xml = new String(data, StandardCharsets.UTF_8);
                    if (!macros.isEmpty() && xml.contains("@macro/")) {
                        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
                        StringBuffer sb = new StringBuffer();
                        while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                        m.appendTail(sb);
                        xml = sb.toString();
                    }
                    if (n.startsWith("res/values")) {
                        // Macro definitions are removed from values files after their references
                        // in the same file have been expanded above.
                        xml = MACRO.matcher(xml).replaceAll("");
                        // Both the self-closing and the empty-bodied <id name="x"> forms become
                        // <item type="id" name="x"/>.
                        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                        // An attr that names a framework attribute (android:...) loses its format,
                        // whether format comes before or after name.
                        xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                                .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
                        // A dimen whose value is a percentage becomes a fraction item. For
                        // example, <dimen name="w">50%p</dimen> becomes <item name="w"
                        // type="dimen" format="fraction">50%p</item>. A plain "50dp" does not
                        // match.
                        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>",
                                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                    }
                    // Ids are taken after the rewrites, across every XML file of the AAR, and
                    // declared in that AAR's own directory.
                    ids.addAll(plusIds(xml));
                    data = xml.getBytes(StandardCharsets.UTF_8);
                }
                Files.write(t, data);
            }
        }
        if (any) writeIds(dir, ids);
        return any;
    }

    /**
     * The default branch of dummy covers the last type, bool.
     */
    static final List<String> EXT_TYPES = List.of("attr", "id", "string", "dimen", "color", "array", "drawable", "bool");

    /**
     * The public resources of API 30-35 that API 29's framework-res lacks, with their real ids and dummy values,
     * as an extra "android" package that aapt reads before framework-res.apk.
     */
    static Path frameworkExt(Path out) throws Exception {
        Path apk = out.resolve("framework-ext.apk");
        Path dir = out.resolve("framework-ext");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Process p = new ProcessBuilder("aapt", "dump", "resources", a.get("frameworkRes")).redirectErrorStream(true).start();
        String dump = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Set<String> known = new HashSet<>();
        Map<String, Integer> typeIds = new HashMap<>();
        // Each match yields "type/name" and the type byte of the id. For id 0x01020003,
        // substring(2,4) is "02", so the type byte is 2. Dots in names become '_' so they compare
        // with R field names.
        Matcher m = Pattern.compile("spec resource 0x([0-9a-f]{8}) android:([a-z]+)/([^:]+):").matcher(dump);
        while (m.find()) {
            known.add(m.group(2) + "/" + m.group(3).replace('.', '_'));
            typeIds.put(m.group(2), Integer.parseInt(m.group(1).substring(2, 4), 16));
        }
        StringBuilder values = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The null parent keeps this tool's own class path from supplying android.R classes; only
        // the androidAll jar is searched.
        try (URLClassLoader cl = new URLClassLoader(new URL[]{Paths.get(a.get("androidAll")).toUri().toURL()}, null)) {
            for (String type : EXT_TYPES) {
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                for (Field f : c.getFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) continue;
                    String name = f.getName();
                    int id = f.getInt(null);
                    // Skips names that framework-res already has, and ids whose type byte ((id >>
                    // 16) & 0xff) differs from the byte framework-res uses for that type.
                    if (known.contains(type + "/" + name) || ((id >> 16) & 0xff) != typeIds.get(type)) continue;
                    values.append("  ").append(dummy(type, name)).append('\n');
                    // public.xml pins each added resource to its id from android.R, so references
                    // resolve to the same numbers as on a device.
                    pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
                }
            }
        }
        Files.writeString(dir.resolve("res/values/values.xml"), values.append("</resources>\n"));
        Files.writeString(dir.resolve("res/values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
        // Unlike run(cmd) in main, this package has a manifest whose package is "android", and -x
        // asks aapt for non-application ids to match the framework ids pinned in public.xml.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        return apk;
    }

    static String dummy(String type, String name) {
        switch (type) {
            // lStar gets the single format float. Every other attr gets a union of formats, so any
            // use of it type-checks.
            case "attr": return "<attr name=\"" + name + "\" format=\""
                    + (name.equals("lStar") ? "float" : "reference|string|color|dimension|boolean|integer|float|fraction") + "\"/>";
            case "id": return "<item type=\"id\" name=\"" + name + "\"/>";
            case "string": return "<string name=\"" + name + "\">" + name + "</string>";
            case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "color": return "<color name=\"" + name + "\">#ff000000</color>";
            case "array": return "<array name=\"" + name + "\"/>";
            case "drawable": return "<drawable name=\"" + name + "\">#00000000</drawable>";
            default: return "<bool name=\"" + name + "\">false</bool>";
        }
    }

    /** The app manifest with the libraries' permissions and components, as the Android build merges them. */
    static Path mergeManifest(Path manifest, List<Path> aars, Path to) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        // Namespace awareness is needed for the getAttributeNS and getNamespaceURI lookups used by
        // mergeChild and stripTools.
        Document app = f.newDocumentBuilder().parse(manifest.toFile());
        Element root = app.getDocumentElement();
        String pkg = root.getAttribute("package");
        Element application = (Element) root.getElementsByTagName("application").item(0);
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry e = zip.getEntry("AndroidManifest.xml");
                if (e == null) continue;
                Element lib = f.newDocumentBuilder().parse(zip.getInputStream(e)).getDocumentElement();
                for (Node n = lib.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (!(n instanceof Element)) continue;
                    Element el = (Element) n;
                    if (el.getTagName().equals("uses-permission") || el.getTagName().equals("permission")) {
                        // Library permissions go among the manifest's top-level elements, inserted
                        // before <application>. Library components are appended inside
                        // <application>.
                        mergeChild(app, root, el, application);
                    } else if (el.getTagName().equals("application")) {
                        for (Node c = el.getFirstChild(); c != null; c = c.getNextSibling()) {
                            if (c instanceof Element) mergeChild(app, application, (Element) c, null);
                        }
                    }
                }
            }
        }
        stripTools(root);
        root.removeAttribute("xmlns:tools");
        StringWriter w = new StringWriter();
        javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(app), new StreamResult(w));
        // ${applicationId} placeholders from library manifests are replaced as text in the
        // serialized output with the app's package attribute.
        Files.writeString(to, w.toString().replace("${applicationId}", pkg));
        return to;
    }

    static void mergeChild(Document doc, Element parent, Element child, Element before) {
        // getAttributeNS gives "" for a missing android:name, so two nameless elements with the
        // same tag (such as two intent-filters) count as the same element.
        String name = child.getAttributeNS(ANDROID_NS, "name");
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // When an element with the same tag and android:name already exists, the library's
            // children are merged into it recursively instead of adding a duplicate.
            if (n instanceof Element && ((Element) n).getTagName().equals(child.getTagName())
                    && ((Element) n).getAttributeNS(ANDROID_NS, "name").equals(name)) {
                for (Node c = child.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c instanceof Element) mergeChild(doc, (Element) n, (Element) c, null);
                }
                return;
            }
        }
        // importNode with deep=true copies the library element and all its descendants into the
        // app's document.
        Node copy = doc.importNode(child, true);
        if (before != null) parent.insertBefore(copy, before); else parent.appendChild(copy);
    }

    static void stripTools(Element el) {
        NamedNodeMap attrs = el.getAttributes();
        // Walks backwards, because removing an attribute shifts the indices of the ones after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr at = (Attr) attrs.item(i);
            if ("http://schemas.android.com/tools".equals(at.getNamespaceURI()) || at.getName().equals("xmlns:tools")) {
                el.removeAttributeNode(at);
            }
        }
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) stripTools((Element) n);
    }

    /** An R class for each library package, holding that library's symbols with the app's final values. */
    static void libraryRClasses(List<Path> aars, Path appRTxt, Path rOut) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            // App R.txt lines look like "int id foo 0x7f0a0001" or "int[] styleable Bar {
            // 0x7f040001, 0x7f040002 }". A limit of 4 keeps an array's braces in one part, stored
            // under "type name" as "javaType|value".
            String[] p = line.split(" ", 4);
            if (p.length == 4) values.put(p[1] + " " + p[2], p[0] + "|" + p[3]);
        }
        Map<String, Map<String, Set<String>>> byPackage = new TreeMap<>();
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                ZipEntry rtxt = zip.getEntry("R.txt"), man = zip.getEntry("AndroidManifest.xml");
                if (rtxt == null || man == null) continue;
                String manifest = new String(zip.getInputStream(man).readAllBytes(), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                // Skips AARs whose manifest declares the app's own package, since aapt already
                // writes that R class.
                if (!m.find() || m.group(1).equals(a.get("package"))) continue;
                // AARs sharing a package name contribute to one R class. The tree maps sort its
                // types and symbols.
                Map<String, Set<String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
                for (String line : new String(zip.getInputStream(rtxt).readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                    // trim also removes a trailing '\r', and lines with fewer than three parts are
                    // skipped.
                    String[] p = line.trim().split(" ", 4);
                    if (p.length < 3) continue;
                    types.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
                }
            }
        }
        for (Map.Entry<String, Map<String, Set<String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Set<String>> type : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(type.getKey()).append(" {\n");
                for (String sym : type.getValue()) {
                    String v = values.get(type.getKey() + " " + sym);
                    // A library symbol missing from the app's R.txt gets no field.
                    if (v == null) continue;
                    String[] kv = v.split("\\|", 2);
                    sb.append("    public static final ").append(kv[0]).append(' ').append(sym).append(" = ")
                            .append(kv[0].equals("int[]") ? "new int[]" + kv[1] : kv[1]).append(";\n");
                }
                sb.append("  }\n");
            }
            Path f = rOut.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.append("}\n"));
        }
    }
}
