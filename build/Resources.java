// The AAR and resource step of the build (run by Maven in generate-sources, see pom.xml):
// unpacks each AAR that Maven copied to target/aar-files/{main,test} into target/aar (target/aar-test)
// and its classes.jar and libs/*.jar into target/android-classes (target/test-classes), then
// mends the resources of each unpacked AAR so that Debian's aapt 1 (framework API 29) takes them,
// packages them with the app's manifest and res into target/resources.ap_, writes R.java for the app
// into target/generated-sources/r, puts back the styleable entries of the android: attributes that
// API 29 lacks, writes an R for every library package whose classes extend the app's, compiles them
// into target/android-classes, and writes Robolectric's test_config.properties. Last, target/classes is made to hold just target/android-classes,
// so that no class of a file that has left the build (or of a trial, see build/pending-compiling) stays.
// Usage: java -cp <android-all jar> build/Resources.java <project dir> <target dir>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * A public static final int[] entry for a styleable lists attribute ids. The matching index fields
 * give the position of each attribute in that array.
 */
public class Resources {
    /**
     * The framework resource package is passed to aapt as its -I include and dumped by
     * frameworkAttrs for attribute names. The path is fixed, so the build needs the file at
     * exactly this place.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Matches a version qualifier at the end of a folder name. For example, "values-v31" gives 31
     * and "drawable-anydpi-v26" gives 26, while "values-night" has no match.
     */
    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /**
     * Captures a macro's name and body, which may span lines, with the whitespace before it.
     * Deleting a match therefore leaves no blank line.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Captures the bare name of one android: attribute together with the whitespace before it, so
     * removing a match leaves the tag well formed.
     */
    static final Pattern ANDROID_ATTRIBUTE = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * Matches a whole style item that sets an android: attribute, whether self-closing or with a
     * body, and captures the bare attribute name.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\s+name=\"([^\"]+)\"[^>]*>(.*?)</declare-styleable>", Pattern.DOTALL);
    /**
     * Captures the full attr name, android: prefix included, for both self-closing attrs and attrs
     * with enum or flag children.
     */
    static final Pattern STYLEABLE_ATTR = Pattern.compile("\\s*<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    /**
     * Group 2 holds everything after the name up to the closing bracket, including the slash of a
     * self-closing style.
     */
    static final Pattern STYLE = Pattern.compile("<style\\s+name=\"([^\"]+)\"([^>]*)>");

    /**
     * Holds framework attribute names without the android: prefix. It stays null until
     * packageResources fills it, and mend, dropUnknown and mendStyleables all read it.
     */
    static Set<String> frameworkAttrs;
    /**
     * Holds the style names of every values folder of the app and of all AARs, unmended and of
     * every version. It is filled before any library is mended, so the implicit-parent check sees
     * the styles of all libraries.
     */
    static final Set<String> styles = new HashSet<>();
    // styleable name -> android attributes dropped from it, to put back into R.java
    static final Map<String, Set<String>> droppedFromStyleables = new TreeMap<>();

    static Path project, target, manifest, appRes, apk, testConfig;

    public static void main(String[] args) throws Exception {
        project = Paths.get(args[0]);
        target = Paths.get(args[1]);
        manifest = project.resolve("src/main/AndroidManifest.xml");
        appRes = project.resolve("src/main/res");
        apk = target.resolve("resources.ap_");
        testConfig = target.resolve("test-classes/com/android/tools/test_config.properties");
        Path androidClasses = target.resolve("android-classes");
        // Test AARs unpack to aar-test, and their classes go straight into test-classes, which
        // syncClasses never touches.
        unpack(target.resolve("aar-files/main"), target.resolve("aar"), androidClasses);
        unpack(target.resolve("aar-files/test"), target.resolve("aar-test"), target.resolve("test-classes"));
        // Takes the newest modification time under these paths, where a missing path counts as 0.
        // Test AARs do not take part.
        long newest = Stream.of(manifest, appRes, project.resolve("build/Resources.java"), target.resolve("aar"))
                .mapToLong(Resources::newestTime).max().getAsLong();
        // The package must be strictly newer than every input. For example, inputs at 1000 ms and
        // a package at 1000 ms still rebuild.
        if (Files.exists(apk) && Files.exists(testConfig) && Files.getLastModifiedTime(apk).toMillis() > newest)
            System.out.println("resources: up to date");
        else
            packageResources(androidClasses);
        // This runs even when resources are up to date, so classes from newly unpacked AARs still
        // reach target/classes.
        syncClasses(androidClasses, target.resolve("classes"));
    }

    static void packageResources(Path androidClasses) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // list sorts the folders, which fixes the order in which the mended -S overlays follow the
        // app's res.
        List<Path> aars = list(target.resolve("aar")).stream().filter(Files::isDirectory).collect(Collectors.toList());
        frameworkAttrs = frameworkAttrs();
        Path mended = target.resolve("res-libs");
        // The folder is cleared first because mend copies non-XML files without replacing them, so
        // a leftover file would make the copy throw.
        deleteTree(mended);
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", appRes.toString()));
        // Styles are gathered before any mending, from every AAR including the one skipped below,
        // and from version folders that mend leaves out.
        for (Path res : Stream.concat(Stream.of(appRes), aars.stream().map(a -> a.resolve("res"))).collect(Collectors.toList()))
            for (Path folder : list(res))
                if (folder.getFileName().toString().startsWith("values"))
                    for (Path file : list(folder)) {
                        Matcher m = STYLE.matcher(Files.readString(file));
                        while (m.find()) styles.add(m.group(1));
                    }
        // The set is sorted, so a package shared by two AARs appears once.
        Set<String> packages = new TreeSet<>();
        for (Path aar : aars) {
            Path res = aar.resolve("res");
            Path libManifest = aar.resolve("AndroidManifest.xml");
            if (Files.exists(libManifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(libManifest));
                // The package is recorded even for AARs whose res is skipped below, so they still
                // get an R class.
                if (m.find()) packages.add(m.group(1));
            }
            // androidx.media 1.0.0 lays out its notifications with resources that core 1.17 no longer has
            if (!Files.isDirectory(res) || list(res).isEmpty() || aar.endsWith("androidx.media.media")) continue;
            Path out = mended.resolve(aar.getFileName());
            mend(res, out);
            command.add("-S");
            command.add(out.toString());
        }
        // Removing the app's own package keeps writeLibraryRClasses from writing over the app's R
        // at the same path.
        packages.remove("com.garvatec.uk");
        // Clearing the folder stops R sources of packages that have left the build from being
        // compiled again.
        deleteTree(gen);
        Files.createDirectories(gen);
        command.addAll(List.of("-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString()));
        Process p = new ProcessBuilder(command).inheritIO().start();
        // A nonzero exit stops the build before any R file is rewritten.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // This reads droppedFromStyleables, which mend filled in the loop above.
        putBackStyleableEntries(gen);
        writeLibraryRClasses(gen, packages);
        compile(gen, androidClasses);
        Files.createDirectories(testConfig.getParent());
        Path assets = project.resolve("src/main/assets");
        // Robolectric's keys: the app's own manifest stands as the merged one, and the assets line
        // is written only when that folder exists.
        Files.writeString(testConfig, "android_resource_apk=" + apk + "\n"
                + "android_merged_manifest=" + manifest + "\n"
                + (Files.isDirectory(assets) ? "android_merged_assets=" + assets + "\n" : "")
                + "android_custom_package=com.garvatec.uk\n");
        System.out.println("resources: " + apk + ", R for com.garvatec.uk and " + packages.size() + " library packages");
    }

    /** Makes classes hold the files of android, and nothing else. */
    static void syncClasses(Path android, Path classes) throws IOException {
        // This pass deletes anything under classes with no counterpart at the same relative path
        // under android. The reverse order deletes children before their folders, and the root
        // maps to android itself, so it stays.
        if (Files.isDirectory(classes))
            try (Stream<Path> walk = Files.walk(classes)) {
                for (Path f : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
                    if (!Files.exists(android.resolve(classes.relativize(f).toString()))) Files.delete(f);
            }
        try (Stream<Path> walk = Files.walk(android)) {
            for (Path f : walk.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path to = classes.resolve(android.relativize(f).toString());
                // A file counts as current when its size and time match. COPY_ATTRIBUTES keeps the
                // time, so an unchanged file is skipped on the next run.
                if (Files.exists(to) && Files.size(to) == Files.size(f)
                        && Files.getLastModifiedTime(to).equals(Files.getLastModifiedTime(f))) continue;
                Files.createDirectories(to.getParent());
                Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    /** Unpacks each new AAR of from into its own folder of to, and its jars into classes. */
    static void unpack(Path from, Path to, Path classes) throws IOException {
        for (Path aar : list(from)) {
            // For example, "foo.aar" gives folder foo and the marker META-INF/unpacked/foo.
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = to.resolve(name), done = classes.resolve("META-INF/unpacked/" + name);
            // An AAR that already has a marker is not unpacked again, even if its file has
            // changed. Because the marker lives in classes, clearing classes unpacks everything
            // again.
            if (Files.exists(done)) continue;
            unzip(aar, dir);
            // classes.jar and every libs file unzip into one folder, and a later jar overwrites
            // entries of the same name.
            for (Path jar : Stream.concat(Stream.of(dir.resolve("classes.jar")), list(dir.resolve("libs")).stream())
                    .filter(Files::exists).collect(Collectors.toList()))
                unzip(jar, classes);
            Files.createDirectories(done.getParent());
            // The marker is written only after every jar is unzipped, so an AAR whose unpacking
            // threw is tried again on the next run.
            Files.createFile(done);
        }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(zip))) {
            for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalised path lies outside dir are skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static Set<String> frameworkAttrs() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // The dump is read to its end before waitFor, with stderr merged in, so the process does
        // not stall on a full pipe.
        String dump = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Set<String> attrs = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/(\\w+):").matcher(dump);
        while (m.find()) attrs.add(m.group(1));
        return attrs;
    }

    /** Copies one library's res folder to out, mended for aapt 1. */
    static void mend(Path res, Path out) throws IOException {
        Map<String, String> macros = new HashMap<>();
        // Folders versioned above 29 are left out of both the copy and macro gathering.
        // Unversioned folders stay.
        List<Path> folders = list(res).stream().filter(f -> {
            Matcher m = VERSION_QUALIFIER.matcher(f.getFileName().toString());
            return !m.find() || Integer.parseInt(m.group(1)) <= 29;
        }).collect(Collectors.toList());
        // All macros are gathered first, so a reference resolves whichever file defines it. A name
        // defined twice keeps the definition read last.
        for (Path folder : folders)
            if (folder.getFileName().toString().startsWith("values"))
                for (Path file : list(folder)) {
                    Matcher m = MACRO.matcher(Files.readString(file));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
        for (Path folder : folders) {
            // The type is the folder name up to the first hyphen, so "layout-land" gives layout.
            String type = folder.getFileName().toString().split("-")[0];
            Path outFolder = out.resolve(folder.getFileName());
            Files.createDirectories(outFolder);
            for (Path file : list(folder)) {
                Path outFile = outFolder.resolve(file.getFileName());
                if (!file.toString().endsWith(".xml")) {
                    Files.copy(file, outFile);
                    continue;
                }
                String xml = Files.readString(file);
                // A reference is replaced only as a whole attribute value or a whole element text.
                // For example, macro m with body 12dp turns "@macro/m" into "12dp" and >@macro/m<
                // into >12dp<.
                for (Map.Entry<String, String> macro : macros.entrySet())
                    xml = xml.replace("@macro/" + macro.getKey() + "\"", macro.getValue() + "\"")
                            .replace(">@macro/" + macro.getKey() + "<", ">" + macro.getValue() + "<");
                if (type.equals("values")) {
                    xml = MACRO.matcher(xml).replaceAll("");
                    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // A percentage dimension becomes dp with the same number, so 50% gives 50dp.
                    // Only plain numbers, optionally negative, match.
                    xml = xml.replaceAll("(<dimen\\s+name=\"[^\"]+\"\\s*>\\s*-?[\\d.]+)%(\\s*</dimen>)", "$1dp$2");
                    xml = mendStyleables(xml);
                    xml = cutMissingImplicitParents(xml);
                    xml = dropUnknown(ANDROID_ITEM, xml);
                } else {
                    // Every @id/ reference in layout and xml files becomes @+id/, so each id used
                    // there is also declared.
                    if (type.equals("layout") || type.equals("xml")) xml = xml.replace("\"@id/", "\"@+id/");
                    // Unknown android: attributes are dropped from all other XML files, drawables
                    // and menus included.
                    xml = dropUnknown(ANDROID_ATTRIBUTE, xml);
                }
                Files.writeString(outFile, xml);
            }
        }
    }

    /** A style A.B with no parent attribute whose implicit parent A no library defines gets parent="". */
    static String cutMissingImplicitParents(String xml) {
        Matcher m = STYLE.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String name = m.group(1);
            // For example, <style name="Theme.X.Dark"> becomes <style name="Theme.X.Dark"
            // parent=""> when no style is named Theme.X. A style without a dot, or with its own
            // parent, is left as it is.
            boolean cut = !m.group(2).contains("parent=") && name.contains(".")
                    && !styles.contains(name.substring(0, name.lastIndexOf('.')));
            // The closing > and any trailing / are stripped, the parent is appended, and the tag
            // is closed the way it was.
            m.appendReplacement(sb, Matcher.quoteReplacement(cut ? m.group().replaceFirst(">$", "").replaceFirst("/$", "")
                    + " parent=\"\"" + (m.group(2).endsWith("/") ? "/>" : ">") : m.group()));
        }
        return m.appendTail(sb).toString();
    }

    /** Drops the matches whose android: name framework API 29 lacks. */
    static String dropUnknown(Pattern pattern, String xml) {
        Matcher m = pattern.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find())
            m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        return m.appendTail(sb).toString();
    }

    /** In each declare-styleable: no format on android: attributes, no repeats, none that API 29 lacks. */
    static String mendStyleables(String xml) {
        Matcher s = STYLEABLE.matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (s.find()) {
            String name = s.group(1);
            Set<String> seen = new HashSet<>();
            Matcher a = STYLEABLE_ATTR.matcher(s.group(2));
            StringBuilder body = new StringBuilder();
            while (a.find()) {
                String attr = a.group(1), text = a.group();
                // A repeated name keeps only its first occurrence, whether it has the android:
                // prefix or not.
                if (!seen.add(attr)) text = "";
                else if (attr.startsWith("android:")) {
                    if (frameworkAttrs.contains(attr.substring(8)))
                        text = text.replaceAll("\\s+format=\"[^\"]*\"", "");
                    else {
                        // The removed attribute is recorded under the styleable's name, merged
                        // across libraries that share that name.
                        droppedFromStyleables.computeIfAbsent(name, k -> new TreeSet<>()).add(attr.substring(8));
                        text = "";
                    }
                }
                a.appendReplacement(body, Matcher.quoteReplacement(text));
            }
            a.appendTail(body);
            String whole = s.group();
            // Only the body changes: the opening and closing tags are cut from the original match
            // by offsets relative to its start.
            s.appendReplacement(sb, Matcher.quoteReplacement(
                    whole.substring(0, s.start(2) - s.start()) + body + whole.substring(s.end(2) - s.start())));
        }
        return s.appendTail(sb).toString();
    }

    /** Puts the dropped android: attributes back into the styleables of every R.java, ids of SDK 35. */
    static void putBackStyleableEntries(Path gen) throws Exception {
        // Ids come from android.R$attr on this script's classpath. A dropped name missing from
        // that class makes getField throw and stops the build.
        Class<?> attrClass = Class.forName("android.R$attr");
        List<Path> rFiles;
        try (Stream<Path> walk = Files.walk(gen)) {
            rFiles = walk.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList());
        }
        for (Path rFile : rFiles) {
            // Doc comments are stripped so the searches below match only declarations.
            String java = Files.readString(rFile).replaceAll("(?s)\\s*/\\*\\*.*?\\*/", "");
            for (Map.Entry<String, Set<String>> entry : droppedFromStyleables.entrySet()) {
                String name = entry.getKey();
                Matcher array = Pattern.compile("(public static final int\\[\\] " + Pattern.quote(name) + " = \\{)([^}]*)(\\};)").matcher(java);
                if (!array.find()) continue;
                List<Integer> ids = new ArrayList<>();
                // The ids keep aapt's order, and the old index fields point into that order.
                for (String id : array.group(2).split(",")) if (!id.isBlank()) ids.add(Integer.decode(id.trim()));
                List<Integer> all = new ArrayList<>(ids);
                Map<String, Integer> added = new TreeMap<>();
                for (String attr : entry.getValue()) {
                    int id = attrClass.getField(attr).getInt(null);
                    if (!all.contains(id)) { all.add(id); added.put(attr, id); }
                }
                // Sorting by unsigned id keeps the array ascending.
                all.sort(Integer::compareUnsigned);
                String items = all.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", "));
                // the index fields of this styleable stand between its array and the next one
                int from = array.end(), to = java.indexOf("public static final int[] ", from);
                if (to < 0) to = java.length();
                // Each index field gets the new position of the id it pointed to. With ids [a, c],
                // field X_foo = 1 points to c. Adding b, where a < b < c, gives [a, b, c], so
                // X_foo becomes 2 and X_android_b = 1 is appended.
                Matcher index = Pattern.compile("(public static final int " + Pattern.quote(name) + "_\\w+ = )(\\d+);")
                        .matcher(java.substring(from, to));
                StringBuilder region = new StringBuilder();
                while (index.find()) {
                    int old = Integer.parseInt(index.group(2));
                    index.appendReplacement(region, "$1" + all.indexOf(ids.get(old)) + ";");
                }
                index.appendTail(region);
                for (Map.Entry<String, Integer> a : added.entrySet())
                    region.append("        public static final int ").append(name).append("_android_").append(a.getKey())
                            .append(" = ").append(all.indexOf(a.getValue())).append(";\n");
                // The array body, the untouched text, the rewritten region and the rest are
                // joined. The next styleable then searches this new text.
                java = java.substring(0, array.start(2)) + " " + items + " " + java.substring(array.end(2), from) + region + java.substring(to);
            }
            Files.writeString(rFile, java);
        }
    }

    /**
     * Each library package gets an R whose inner classes extend the app's (made non-final): the ids
     * are one set, and the JVM finds a static field in the superclass.
     */
    static void writeLibraryRClasses(Path gen, Set<String> packages) throws IOException {
        Path appR = gen.resolve("com/garvatec/uk/R.java");
        String app = Files.readString(appR);
        Matcher inner = Pattern.compile("public static final class (\\w+) \\{").matcher(app);
        List<String> types = new ArrayList<>();
        while (inner.find()) types.add(inner.group(1));
        // Dropping final lets the library R's nested classes extend the app's inner classes.
        Files.writeString(appR, inner.replaceAll("public static class $1 {"));
        for (String pkg : packages) {
            // There is one empty nested class per app inner class, so pkg.R.string.x resolves to
            // the app's field through inheritance.
            StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String type : types)
                java.append("    public static final class ").append(type).append(" extends com.garvatec.uk.R.").append(type).append(" {}\n");
            Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java.append("}\n"));
        }
    }

    /** Compiles the R classes here, so that the compilers of the app read them as classes, not sources. */
    static void compile(Path gen, Path classes) throws IOException {
        List<String> args = new ArrayList<>(List.of("-nowarn", "-proc:none", "--release", "17", "-d", classes.toString()));
        try (Stream<Path> walk = Files.walk(gen)) {
            // Every .java under gen, the app's R included, is compiled in a single javac run.
            walk.filter(f -> f.toString().endsWith(".java")).forEach(f -> args.add(f.toString()));
        }
        if (javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])) != 0)
            throw new IllegalStateException("javac failed on the R classes");
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder gives an empty list, so callers need no existence check.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
    }

    static long newestTime(Path path) {
        if (!Files.exists(path)) return 0;
        try (Stream<Path> walk = Files.walk(path)) {
            // An IOException is rethrown unchecked so this method can run inside main's stream.
            return walk.mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> walk = Files.walk(dir)) {
            // Reverse order deletes children before their folders.
            for (Path f : walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
