/*
 * Prepares an Android app for a Maven build in one pass of main. It reads the two AAR lists and
 * unpacks the AARs only when the lists differ from the recorded stamp. It gathers each main AAR's
 * non-empty res/ and manifest package, rebuilds target/app-src from src/main/java, runs aapt, and
 * appends src/main/assets to the resulting .ap_. The target/aar tree and aar.stamp persist between
 * runs, so later runs reuse earlier unpacks; resDirs and packages are filled by the first loop and
 * read only when the aapt command is built. addAssets must run after aapt, since it rewrites the
 * file aapt produces.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android steps of the Maven build, run by exec-maven-plugin with the JDK's source launcher:
 * unpacks the classes of each AAR onto the class path (target/classes, test-only ones into
 * target/test-classes), copies src/main/java less the excluded paths to target/app-src, and runs
 * aapt over src/main/res and the AARs' res/ to write every R class and target/resources.ap_.
 *
 * Arguments: target directory, excluded paths (comma separated; "+path" puts a path back in), R packages (colon separated),
 * framework-res.apk.
 */
public class AndroidBuild {
    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        // Entries are trimmed and blank ones dropped, so " com/a , +com/a/Keep.java ," gives
        // [com/a, +com/a/Keep.java].
        List<String> excluded = Arrays.stream(args[1].split(","))
                .map(String::trim).filter(s -> !s.isEmpty()).collect(Collectors.toList());
        // The LinkedHashSet keeps first-seen order and drops repeats, so --extra-packages lists
        // the argument packages first, then the AAR manifest packages in mainAars order, each
        // once.
        Set<String> packages = new LinkedHashSet<>(Arrays.asList(args[2].split(":")));
        String frameworkRes = args[3];

        List<String> mainAars = readList(target.resolve("aar-main.txt"));
        List<String> testAars = readList(target.resolve("aar-test.txt"));
        // An AAR named on both lists counts as main only, so it is unpacked once and its classes
        // go to target/classes.
        testAars.removeAll(mainAars);

        Path aarDir = target.resolve("aar");
        Path stamp = target.resolve("aar.stamp");
        String stampText = String.join("\n", mainAars) + "\n--\n" + String.join("\n", testAars);
        // Unpacking is redone when the stamp is missing or its text differs, including an AAR
        // moving between the lists, since both lists are in the stamp; otherwise the earlier
        // directories under target/aar are reused as they are.
        boolean fresh = !Files.exists(stamp) || !new String(Files.readAllBytes(stamp)).equals(stampText);
        List<Path> resDirs = new ArrayList<>();
        // This loop runs on every build, fresh or not, because resDirs and packages are rebuilt
        // from the unpacked directories each time.
        for (String aar : mainAars) {
            // The unpack directory is the file name with ".aar" removed, e.g. libs/foo-1.2.aar
            // gives target/aar/foo-1.2.
            Path out = aarDir.resolve(Paths.get(aar).getFileName().toString().replace(".aar", ""));
            if (fresh) unpackAar(Paths.get(aar), out, target.resolve("classes"));
            Path res = out.resolve("res");
            // Only a res/ that exists and holds at least one entry is passed to aapt as -S.
            if (Files.isDirectory(res)) {
                try (Stream<Path> s = Files.list(res)) {
                    if (s.findAny().isPresent()) resDirs.add(res);
                }
            }
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The first package="..." attribute in the manifest text is taken, e.g.
                // package="a.b.c" adds a.b.c, so aapt also writes a.b.c.R.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Test AARs are unpacked only on a fresh build, into target/test-classes, and their res/
        // and manifests never reach aapt.
        if (fresh) {
            for (String aar : testAars) {
                unpackAar(Paths.get(aar), aarDir.resolve(Paths.get(aar).getFileName().toString().replace(".aar", "")),
                        target.resolve("test-classes"));
            }
            // The stamp is written last, so an unpack that throws leaves the old stamp and the
            // next run unpacks again.
            Files.write(stamp, stampText.getBytes());
        }

        Path appSrc = target.resolve("app-src");
        deleteTree(appSrc);
        Path src = Paths.get("src/main/java");
        try (Stream<Path> files = Files.walk(src)) {
            // Iterating through a cast to Iterable, not forEach, lets Files.copy throw its checked
            // IOException out of main.
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                String rel = src.relativize(file).toString().replace('\\', '/');
                // A file is skipped when some plain entry covers it and no + entry does: with
                // [com/a, +com/a/Keep.java], com/a/B.java is skipped, com/a/Keep.java is copied,
                // and com/ab/C.java is copied because under needs a '/' after the prefix.
                if (excluded.stream().anyMatch(e -> !e.startsWith("+") && under(rel, e))
                        && excluded.stream().noneMatch(e -> e.startsWith("+") && under(rel, e.substring(1)))) continue;
                Path to = appSrc.resolve(rel);
                Files.createDirectories(to.getParent());
                Files.copy(file, to);
            }
        }

        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -f overwrites the .ap_, -m creates package directories under -J, and --auto-add-overlay
        // lets a later -S directory add resources the earlier ones lack instead of failing.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", frameworkRes, "-J", rDir.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // The app's res is given first; aapt takes the first -S directory that defines a resource,
        // so app resources override AAR ones.
        if (Files.isDirectory(Paths.get("src/main/res"))) cmd.addAll(Arrays.asList("-S", "src/main/res"));
        for (Path res : resDirs) cmd.addAll(Arrays.asList("-S", res.toString()));
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        // inheritIO sends aapt's output to the build log; a non-zero exit stops the build before
        // assets are added.
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // aapt's -A refuses asset paths that are not ASCII (e.g. 医生圈子/Circle.html), so the
        // assets are zipped into the .ap_ here instead.
        if (Files.isDirectory(Paths.get("src/main/assets"))) addAssets(target.resolve("resources.ap_"), Paths.get("src/main/assets"));
    }

    /** Rewrites the .ap_ with every file under assets added as assets/<relative path>. */
    static void addAssets(Path apk, Path assets) throws IOException {
        // Entries go to a sibling temp file that is moved over the .ap_ only at the end, so an
        // exception leaves the .ap_ from aapt untouched.
        Path tmp = apk.resolveSibling("resources.ap_.tmp");
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(apk)));
             ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(Files.newOutputStream(tmp)));
             Stream<Path> files = Files.walk(assets)) {
            // Each entry is copied under a new ZipEntry holding only its name, so size and CRC are
            // recomputed and the entry is written with default deflate compression.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                out.putNextEntry(new ZipEntry(e.getName()));
                copy(in, out);
                out.closeEntry();
            }
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile).sorted()::iterator) {
                // Names are assets/ plus the path under src/main/assets with '/' separators, e.g.
                // web/a.html becomes assets/web/a.html; a name already in the .ap_ makes
                // putNextEntry throw ZipException.
                out.putNextEntry(new ZipEntry("assets/" + assets.relativize(file).toString().replace('\\', '/')));
                Files.copy(file, out);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    static boolean under(String rel, String path) {
        return rel.equals(path) || rel.startsWith(path + "/");
    }

    static List<String> readList(Path file) throws IOException {
        if (!Files.exists(file)) return new ArrayList<>();
        String text = new String(Files.readAllBytes(file)).trim();
        if (text.isEmpty()) return new ArrayList<>();
        // A missing or blank file gives an empty, mutable list; otherwise entries split on
        // File.pathSeparator, ':' on Unix and ';' on Windows, in file order.
        return new ArrayList<>(Arrays.asList(text.split(File.pathSeparator)));
    }

    /** Unzips the AAR to out, then the classes of classes.jar and libs/*.jar into classes. */
    static void unpackAar(Path aar, Path out, Path classes) throws IOException {
        deleteTree(out);
        unzip(aar, out, name -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        Path libs = out.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (Stream<Path> s = Files.list(libs)) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        // META-INF entries are skipped, so jar manifests and signature files stay out of classes;
        // a class present in two jars ends up as the later jar's copy.
        for (Path jar : jars) unzip(jar, classes, name -> !name.startsWith("META-INF/"));
    }

    static void unzip(Path zip, Path out, java.util.function.Predicate<String> take) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !take.test(e.getName())) continue;
                Path to = out.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves out, such as ../x, is skipped.
                if (!to.startsWith(out)) continue;
                Files.createDirectories(to.getParent());
                Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // A parent sorts before its children, so reverse order deletes each directory only
            // after it is empty.
            for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
        }
    }
}
