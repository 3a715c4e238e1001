/*
 * Prepares Android resources for a Maven build that has no Android SDK: main parses key=value
 * arguments into the shared opt map, unpacks the listed AARs, copies their jars into class
 * directories, sanitizes their resources, merges manifests, builds framework-ext.apk and finally
 * runs aapt for R.java and resources.ap_. Every helper reads settings through opt, so it must be
 * filled before path, checkTools or genFrameworkExt are called. Each stage skips finished work
 * through stamp files or modification times (.unpacked, .aar-stamps, .sanitized,
 * aapt-command.txt), so deleting a stamp forces that stage to redo its work. Mode
 * gen-framework-ext leaves the pipeline and only regenerates the values file.
 */
import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android resource step for a plain Maven build (no Android SDK, no Gradle), run by exec-maven-plugin
 * as a JDK single-file program: {@code java build-tools/AndroidResources.java key=value ...}.
 *
 * <ol>
 *   <li>unzips every .aar listed by maven-dependency-plugin:build-classpath in the files {@code aars=} and
 *       {@code testAars=} (Maven has no 'aar' unarchiver, so unpack-dependencies can't do it);</li>
 *   <li>extracts each AAR's classes.jar and libs/*.jar into {@code classes=} (main AARs) or
 *       {@code testClasses=} (test-scope AARs such as androidx.test:monitor), so Maven's class paths see them;</li>
 *   <li>rewrites AAR resources that Debian's aapt v1 rejects (aapt2-only syntax, see {@link #sanitize});</li>
 *   <li>merges the library manifests' application components into the app manifest;</li>
 *   <li>builds {@code framework-ext.apk}: the public android attrs/colors/... of API 30-35, with their real ids,
 *       as a second "android" package for aapt -I (Debian's framework-res.apk is API 29);</li>
 *   <li>runs aapt package: R.java for the app and every library package (--extra-packages, --non-constant-id)
 *       and the binary resource table {@code resources.ap_} that Robolectric loads.</li>
 * </ol>
 * Mode {@code mode=gen-framework-ext} instead (re)writes framework-ext/res/values/android-api35.xml.
 */
public class AndroidResources {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  /**
   * Filled once by main from the arguments and read by every other method; a key given twice keeps
   * its last value.
   */
  static Map<String, String> opt = new LinkedHashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      // Only the first '=' splits, so "x=a=b" maps x to "a=b"; an argument with no '=' gets index
      // -1 and substring throws.
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    if ("gen-framework-ext".equals(opt.get("mode"))) {
      genFrameworkExt();
      return;
    }
    long t0 = System.currentTimeMillis();
    Path out = path("out");
    Path aarOut = out.resolve("aars");
    // Runs before any unpacking, so a missing aapt or framework-res.apk stops the build before any
    // file is written.
    checkTools();
    Path repo = path("localRepo");
    List<Path> mainAars = unpackAll(path("aars"), repo, aarOut);
    List<Path> testAars = unpackAll(path("testAars"), repo, aarOut);
    // Each list names every jar of that scope, including jars left in place because their stamp
    // was current.
    Files.write(out.resolve("aar-jars-main.txt"), extractClasses(mainAars, path("classes")));
    Files.write(out.resolve("aar-jars-test.txt"), extractClasses(testAars, path("testClasses")));
    List<Path> libs = new ArrayList<>(mainAars);
    libs.addAll(testAars);
    // Sorting by path fixes the order of the -S and -A options, so the command string stays the
    // same between runs and the aapt-command.txt comparison below can match.
    libs.sort(Comparator.comparing(Path::toString));

    String appPackage = opt.get("package");
    Path merged = out.resolve("AndroidManifest.xml");
    mergeManifests(path("manifest"), libs, merged, appPackage);

    Path ext = out.resolve("framework-ext.apk");
    Path extDir = path("frameworkExt");
    // framework-ext.apk is rebuilt only when it is missing or some file under frameworkExt is
    // newer than it.
    if (!upToDate(ext, List.of(extDir))) {
      run(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-x",
          "-M", extDir.resolve("AndroidManifest.xml").toString(), "-S", extDir.resolve("res").toString(),
          "-F", ext.toString()));
    }

    Path gen = path("gen");
    Path apk = out.resolve("resources.ap_");
    // Library R classes: from each AAR's R.txt (the symbols that library uses), valued from the app's table
    // (aapt --output-text-symbols). AARs without R.txt but with resources get every symbol of the table.
    // The app's own R (aapt -J) keeps final constants; library R fields are non-final, as libraries expect.
    Map<String, Set<String>> rSymbols = new TreeMap<>();
    List<String> fullRPackages = new ArrayList<>();
    // Both framework-res and framework-ext are passed with -I as sources of android resources; -J
    // receives the app's R.java and --output-text-symbols writes R.txt into out, which the library
    // R classes read after the run.
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-crunch", "--no-version-vectors",
        "-M", merged.toString(), "-I", opt.get("frameworkRes"), "-I", ext.toString(),
        "-J", gen.toString(), "--output-text-symbols", out.toString(), "-F", apk.toString()));
    if (Files.isDirectory(path("res"))) cmd.addAll(List.of("-S", path("res").toString()));
    if (Files.isDirectory(path("assets"))) cmd.addAll(List.of("-A", path("assets").toString()));
    for (Path lib : libs) {
      Path res = lib.resolve("res");
      boolean hasRes = false;
      if (Files.isDirectory(res)) {
        // A res directory holding only empty subdirectories counts as none, so it is neither
        // sanitized nor passed to aapt.
        try (Stream<Path> s = Files.walk(res)) {
          hasRes = s.anyMatch(Files::isRegularFile);
        }
      }
      if (hasRes) {
        // Must run before aapt reads the directory, since it rewrites the AAR's XML in place.
        sanitize(res);
        cmd.addAll(List.of("-S", res.toString()));
      }
      if (Files.isDirectory(lib.resolve("assets"))) cmd.addAll(List.of("-A", lib.resolve("assets").toString()));
      String p = manifestPackage(lib.resolve("AndroidManifest.xml"));
      // A library without a package, or sharing the app's package, gets no separate R class; for
      // the latter the app's R from -J already holds the symbols.
      if (p == null || p.equals(appPackage)) continue;
      Path rtxt = lib.resolve("R.txt");
      if (Files.exists(rtxt)) {
        List<String> lines = Files.readAllLines(rtxt);
        // Several AARs with the same package pool their R.txt lines; the TreeSet drops duplicate
        // lines and keeps them sorted.
        if (!lines.isEmpty()) rSymbols.computeIfAbsent(p, k -> new TreeSet<>()).addAll(lines);
      } else if (hasRes && !fullRPackages.contains(p)) {
        fullRPackages.add(p);
      }
    }
    // Up to date: same aapt command (same libraries) as last time and no input newer than resources.ap_
    Path cmdFile = out.resolve("aapt-command.txt");
    String cmdLine = String.join(" ", cmd);
    // Paths that do not exist, such as an absent assets directory, are skipped by upToDate.
    List<Path> inputs = new ArrayList<>(List.of(path("manifest"), path("res"), path("assets"), ext));
    inputs.addAll(libs);
    // The stored command catches added or removed libraries, which timestamps alone would miss;
    // the gen check makes a deleted output directory force a rerun.
    if (Files.exists(cmdFile) && Files.readString(cmdFile).equals(cmdLine) && upToDate(apk, inputs)
        && Files.isDirectory(gen)) {
      System.out.println("[android-resources] up to date: " + apk);
      return;
    }
    // gen is emptied so R.java of packages no longer present does not survive, and the command
    // record is removed first so a failed aapt run is redone on the next build.
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.deleteIfExists(cmdFile);
    run(cmd);
    Files.writeString(cmdFile, cmdLine);
    // R.txt exists only after the run; put replaces any symbols already gathered for that package
    // with the whole table.
    for (String p : fullRPackages) rSymbols.put(p, new TreeSet<>(Files.readAllLines(out.resolve("R.txt"))));
    int missing = writeLibraryRClasses(out.resolve("R.txt"), rSymbols, gen);
    if (missing > 0) System.out.println("[android-resources] " + missing + " library R symbols not in the table (set to 0)");
    List<String> packages = new ArrayList<>(rSymbols.keySet());
    // The +1 counts the app's own R class.
    System.out.printf("[android-resources] %d libraries, %d R packages, %s in %d ms%n",
        libs.size(), packages.size() + 1, apk, System.currentTimeMillis() - t0);
  }

  /**
   * Absolute, normalized paths let the startsWith checks in unpackAll and unzip compare like with
   * like; a missing key throws instead of returning null.
   */
  static Path path(String key) {
    String v = opt.get(key);
    if (v == null) throw new IllegalArgumentException("missing " + key + "=");
    return Paths.get(v).toAbsolutePath().normalize();
  }

  // ---------------------------------------------------------------- AARs

  /**
   * Unpacks the AARs listed (path-separated, as written by dependency:build-classpath) in {@code listFile}
   * into dest/<their directory relative to the local repository>, e.g. aars/androidx/core/core/1.9.0/.
   */
  static List<Path> unpackAll(Path listFile, Path repo, Path dest) throws IOException {
    List<Path> dirs = new ArrayList<>();
    // No list file means no AARs of that scope, not an error.
    if (!Files.exists(listFile)) return dirs;
    List<Path> aars = new ArrayList<>();
    // Jar entries of the class path are ignored; an empty file splits into one empty string, which
    // fails the .aar test.
    for (String e : Files.readString(listFile).trim().split(Pattern.quote(File.pathSeparator))) {
      if (e.endsWith(".aar")) aars.add(Paths.get(e).toAbsolutePath().normalize());
    }
    // Sorted so the unpack order and the returned list are stable between runs.
    Collections.sort(aars);
    for (Path aar : aars) {
      // For repo/androidx/core/core/1.9.0/core-1.9.0.aar this gives androidx/core/core/1.9.0; an
      // AAR outside the repository goes to other/<its file name>.
      Path rel = aar.getParent().startsWith(repo) ? repo.relativize(aar.getParent())
          : Paths.get("other", aar.getFileName().toString());
      Path dir = dest.resolve(rel.toString());
      Path stamp = dir.resolve(".unpacked");
      // Unpacks again when the stamp is missing or older than the AAR; the stamp is written only
      // after unzip finishes, so an interrupted unpack is redone.
      if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        // Clearing first removes files of an older AAR and the .sanitized stamp, so sanitize also
        // runs again on the fresh copy.
        deleteTree(dir);
        unzip(aar, dir);
        Files.write(stamp, new byte[0]);
      }
      dirs.add(dir);
    }
    return dirs;
  }

  static void checkTools() {
    String aapt = opt.getOrDefault("aapt", "aapt");
    try {
      // Only a failure to start the process counts; the exit code of aapt version is ignored.
      new ProcessBuilder(aapt, "version").redirectErrorStream(true).start().waitFor();
    } catch (Exception e) {
      throw new IllegalStateException("cannot run '" + aapt + "': apt-get install -y aapt android-framework-res", e);
    }
    if (!Files.exists(Paths.get(opt.get("frameworkRes")))) {
      throw new IllegalStateException(opt.get("frameworkRes") + " missing: apt-get install -y android-framework-res");
    }
  }

  static void unzip(Path zip, Path dir) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        Path target = dir.resolve(e.getName()).normalize();
        // An entry whose normalized path leaves dir, such as ../x, aborts the unpack with an
        // IOException.
        if (!target.startsWith(dir)) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) {
          Files.createDirectories(target);
        } else {
          Files.createDirectories(target.getParent());
          // Copying from the ZipInputStream reads just the current entry's bytes.
          Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Returns the jars it extracted (or found up to date), for tools that want them as a class path. */
  static List<String> extractClasses(List<Path> aarDirs, Path classes) throws IOException {
    List<String> all = new ArrayList<>();
    for (Path dir : aarDirs) {
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs"))) {
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
          s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
        }
      }
      for (Path jar : jars) {
        all.add(jar.toString());
        // dir's last name is the version directory (e.g. 1.9.0), so the hash of the jar path keeps
        // stamps of different libraries and jars apart.
        Path stamp = classes.resolve(".aar-stamps").resolve(dir.getFileName() + "-" + Integer.toHexString(jar.toString().hashCode()));
        // Skips the jar when its stamp is at least as new as the jar.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(jar)) >= 0) continue;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(jar)))) {
          for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // All jars land in one directory, so per-jar metadata (module descriptors, manifests,
            // signature files) is left out rather than overwritten by the next jar.
            if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")
                || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path target = classes.resolve(n).normalize();
            // Entries that would land outside classes are skipped silently, unlike unzip, which
            // throws.
            if (!target.startsWith(classes)) continue;
            Files.createDirectories(target.getParent());
            // A class present in two jars ends up as the copy from the jar processed last.
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
          }
        }
        Files.createDirectories(stamp.getParent());
        Files.write(stamp, new byte[0]);
      }
    }
    return all;
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    // A regex on the raw text, not an XML parse: DOTALL lets the manifest tag span lines and the
    // lazy match takes the first package attribute before the tag closes; no match returns null.
    Matcher m = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL)
        .matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  /** Writes R.java (non-final fields, as libraries are compiled against) for each library package. */
  static int writeLibraryRClasses(Path appRTxt, Map<String, Set<String>> symbols, Path gen) throws IOException {
    // R.txt lines look like "int id foo 0x7f0a0001", so key "id foo" maps to "0x7f0a0001"; the
    // split limit of 4 keeps an int[] value such as "{ 0x7f040001, 0x7f040002 }" whole.
    Map<String, String> values = new HashMap<>(); // "type name" -> value
    for (String l : Files.readAllLines(appRTxt)) {
      String[] f = l.split(" ", 4);
      if (f.length == 4) values.put(f[1] + " " + f[2], f[3]);
    }
    int missing = 0;
    for (Map.Entry<String, Set<String>> e : symbols.entrySet()) {
      Map<String, StringBuilder> types = new TreeMap<>();
      for (String l : e.getValue()) {
        String[] f = l.split(" ", 4);
        if (f.length < 4) continue;
        String v = values.get(f[1] + " " + f[2]);
        if (v == null) {
          missing++;
          // A symbol the app's table lacks still gets a field so library code compiles: 0, or an
          // empty array for int[], and it is counted.
          v = f[0].equals("int[]") ? "{ }" : "0";
        }
        // Fields are public static but not final; the TreeMap keeps the nested type classes sorted
        // by name.
        types.computeIfAbsent(f[1], k -> new StringBuilder())
            .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(v).append(";\n");
      }
      StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
        src.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
      }
      src.append("}\n");
      // Package com.example.lib becomes gen/com/example/lib/R.java.
      Path file = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(file.getParent());
      Files.writeString(file, src);
    }
    return missing;
  }

  // ------------------------------------------------- aapt v1 compatibility

  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  /**
   * Rewrites, in place, what AAR resources compiled by aapt2 contain and aapt v1 (Android 10) rejects:
   * {@code <id name=..>} (-> {@code <item type="id">}), {@code <macro>} (inlined), android: attrs re-declared
   * with a format inside declare-styleable (format dropped), {@code <dimen>} holding a fraction
   * (-> item format="fraction"), and forward references {@code @id/x} in layouts (-> {@code @+id/x}).
   */
  static void sanitize(Path res) throws IOException {
    // The stamp sits in the AAR directory beside res; since unpackAll wipes that directory when it
    // re-unpacks, each unpacked copy is rewritten once.
    Path stamp = res.resolve("../.sanitized");
    if (Files.exists(stamp)) return;
    List<Path> files;
    try (Stream<Path> s = Files.walk(res)) {
      files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    // Macros are collected from all files first, because a reference may sit in another file than
    // its definition; a name defined twice keeps the last one found.
    Map<String, String> macros = new HashMap<>();
    for (Path p : files) {
      Matcher m = MACRO.matcher(Files.readString(p));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path p : files) {
      String s = Files.readString(p), o = s;
      if (!macros.isEmpty()) {
        // Definitions are deleted so aapt never sees a macro tag.
        s = MACRO.matcher(s).replaceAll("");
        // Up to four passes resolve macros that expand to other macros; unknown names stay as they
        // are, so the cap also ends the loop when a reference cannot resolve.
        for (int i = 0; i < 4 && s.contains("@macro/"); i++) {
          // quoteReplacement keeps $ and backslash in a macro body literal.
          s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
        }
      }
      // Matches both <id name="x"/> and <id name="x"></id>.
      s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)", "<item type=\"id\" name=\"$1\"/>");
      // This and the next replacement cover format before name and name before format; only
      // android: attributes lose their format.
      s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
      s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
      // Only a number followed by % or %p matches: <dimen name="a">50%p</dimen> becomes a fraction
      // item, while 12dp is left alone.
      s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
          "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      // Only outside values directories (values, values-v21, ...) does every "@id/ become "@+id/,
      // letting a layout refer to an id declared later in it.
      if (!res.relativize(p).toString().startsWith("values")) s = s.replace("\"@id/", "\"@+id/");
      // Unchanged files are not rewritten, so they keep their modification times.
      if (!s.equals(o)) Files.writeString(p, s);
    }
    Files.write(stamp, new byte[0]);
  }

  // ------------------------------------------------------------ manifests

  /** App manifest plus every library's uses-permission and application components (same-named ones merged). */
  static void mergeManifests(Path appManifest, List<Path> libs, Path out, String pkg) throws Exception {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Namespace awareness is required for the getAttributeNS lookups of android:name and
    // tools:node.
    f.setNamespaceAware(true);
    Document app = f.newDocumentBuilder().parse(appManifest.toFile());
    Element root = app.getDocumentElement();
    Element application = firstChild(root, "application");
    // An app manifest without an application element gets an empty one, so library components have
    // a parent.
    if (application == null) {
      application = app.createElement("application");
      root.appendChild(application);
    }
    for (Path lib : libs) {
      Path m = lib.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      Element lroot = f.newDocumentBuilder().parse(m.toFile()).getDocumentElement();
      for (Element e : children(lroot)) {
        // Library permissions not marked for removal and not yet present by android:name are
        // placed before application.
        if (e.getTagName().equals("uses-permission") && !isRemoved(e)
            && findNamed(root, "uses-permission", name(e)) == null) {
          root.insertBefore(app.importNode(e, true), application);
        }
      }
      Element lapp = firstChild(lroot, "application");
      if (lapp == null) continue;
      for (Element e : children(lapp)) {
        if (isRemoved(e)) continue;
        // Elements match on tag and android:name; an absent name reads as an empty string, so
        // unnamed elements with the same tag count as one.
        Element existing = findNamed(application, e.getTagName(), name(e));
        if (existing == null) {
          application.appendChild(app.importNode(e, true));
        } else {
          // For a component already present only its missing children (e.g. intent filters or
          // meta-data with new names) are added; the existing element's attributes win.
          for (Element c : children(e)) {
            if (!isRemoved(c) && findNamed(existing, c.getTagName(), name(c)) == null) {
              existing.appendChild(app.importNode(c, true));
            }
          }
        }
      }
    }
    // Runs after merging so imported library elements also lose their tools attributes and get the
    // package substituted.
    cleanup(root, pkg);
    Files.createDirectories(out.getParent());
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.transform(new DOMSource(app), new StreamResult(out.toFile()));
  }

  static void cleanup(Element e, String pkg) {
    NamedNodeMap attrs = e.getAttributes();
    // Walks backwards because removing an attribute shifts the indexes of the ones after it.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI()) || "xmlns:tools".equals(a.getName())) {
        e.removeAttributeNode(a);
      } else if (a.getValue().contains("${applicationId}")) {
        // E.g. "${applicationId}.provider" becomes the app package followed by ".provider".
        a.setValue(a.getValue().replace("${applicationId}", pkg));
      }
    }
    for (Element c : children(e)) cleanup(c, pkg);
  }

  static boolean isRemoved(Element e) {
    // Matches tools:node values "remove" and "removeAll"; without the attribute getAttributeNS
    // gives an empty string, which fails.
    return e.getAttributeNS(TOOLS_NS, "node").startsWith("remove");
  }

  static String name(Element e) {
    return e.getAttributeNS(ANDROID_NS, "name");
  }

  static Element findNamed(Element parent, String tag, String name) {
    for (Element c : children(parent)) if (c.getTagName().equals(tag) && name(c).equals(name)) return c;
    return null;
  }

  static Element firstChild(Element parent, String tag) {
    for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  static List<Element> children(Element parent) {
    List<Element> l = new ArrayList<>();
    // Builds a new list of element children only, skipping text and comments, so later appends to
    // parent do not change it.
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
    return l;
  }

  // ---------------------------------------------------- framework extension

  /**
   * Writes res/values/android-api35.xml under frameworkExt=: every public resource of android.R in androidAll=
   * (value types only) whose name Debian's framework-res.apk (frameworkRes=) lacks, pinned to its real id.
   * Attrs are declared without a format (aapt accepts any value for them).
   */
  static void genFrameworkExt() throws Exception {
    Set<String> known = new HashSet<>();
    Map<String, Integer> typeIds = new HashMap<>();
    // stderr is discarded so only the dump lines are parsed.
    Process p = new ProcessBuilder(opt.getOrDefault("aapt", "aapt"), "dump", "resources", opt.get("frameworkRes"))
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    Pattern spec = Pattern.compile("spec resource 0x([0-9a-f]+) android:([a-z]+)/([^:]+):");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = spec.matcher(l);
        if (m.find()) {
          known.add(m.group(2) + "/" + m.group(3));
          // A line such as "spec resource 0x01010000 android:attr/theme:" records attr/theme as
          // known and the type byte (0x01010000 >> 16) & 0xff = 1 for attr.
          typeIds.put(m.group(2), (Integer.parseInt(m.group(1), 16) >> 16) & 0xff);
        }
      }
    }
    // waitFor comes after the output is fully read, so the process cannot block on a full pipe.
    p.waitFor();
    StringBuilder decl = new StringBuilder(), pub = new StringBuilder();
    // With a null parent the loader sees android-all's classes rather than any android.R on the
    // tool's own class path.
    try (URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(opt.get("androidAll")).toUri().toURL()}, null)) {
      for (String type : List.of("attr", "bool", "color", "dimen", "id", "integer", "string", "style", "array")) {
        Class<?> c = Class.forName("android.R$" + type, false, cl);
        Field[] fields = c.getDeclaredFields();
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        for (Field fld : fields) {
          if (!Modifier.isStatic(fld.getModifiers()) || fld.getType() != int.class) continue;
          // Style fields write '.' as '_', so Theme_Material becomes Theme.Material.
          String name = type.equals("style") ? fld.getName().replace('_', '.') : fld.getName();
          if (known.contains(type + "/" + name)) continue;
          // getInt(null) reads the static id; a type absent from framework-res maps to -1 below,
          // so none of its fields pass.
          int id = fld.getInt(null);
          // API 35 also has flag-guarded resources in extra types (e.g. 0x01b7xxxx attrs): skip them
          if (((id >> 16) & 0xff) != typeIds.getOrDefault(type, -1)) continue;
          // Values are placeholders that keep each declaration well formed; the public line below
          // is what fixes the id.
          switch (type) {
            case "attr": decl.append("  <attr name=\"").append(name).append("\"/>\n"); break;
            case "color": decl.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
            case "dimen": decl.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
            case "string": decl.append("  <string name=\"").append(name).append("\"></string>\n"); break;
            case "id": decl.append("  <item type=\"id\" name=\"").append(name).append("\"/>\n"); break;
            case "bool": decl.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
            case "integer": decl.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
            case "array": decl.append("  <array name=\"").append(name).append("\"/>\n"); break;
            default: decl.append("  <style name=\"").append(name).append("\"/>\n");
          }
          // Each public line pins the name to the real android.R id, printed as eight hex digits.
          pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, id));
        }
      }
    }
    Path out = path("frameworkExt").resolve("res/values/android-api35.xml");
    Files.createDirectories(out.getParent());
    // Declarations come before the public entries inside one resources element.
    Files.writeString(out, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
        + "<!-- Generated by build-tools/AndroidResources.java mode=gen-framework-ext: public android resources of\n"
        + "     android-all (API 35) missing from Debian's framework-res.apk (API 29), with their real ids. -->\n"
        + "<resources>\n" + decl + pub + "</resources>\n");
    System.out.println("wrote " + out);
  }

  // ---------------------------------------------------------------- util

  static boolean upToDate(Path output, List<Path> inputs) throws IOException {
    // A missing output is never up to date; missing inputs are ignored.
    if (!Files.exists(output)) return false;
    FileTime t = Files.getLastModifiedTime(output);
    for (Path in : inputs) {
      if (!Files.exists(in)) continue;
      // Walks each input recursively, so a directory counts as changed when any file or
      // subdirectory in it is newer than output.
      try (Stream<Path> s = Files.walk(in)) {
        if (s.anyMatch(p -> {
          // An unreadable timestamp counts as newer and forces a rebuild.
          try { return Files.getLastModifiedTime(p).compareTo(t) > 0; } catch (IOException e) { return true; }
        })) return false;
      }
    }
    return true;
  }

  static void run(List<String> cmd) throws Exception {
    // stderr is merged into stdout, which is read to the end before waitFor so aapt cannot block
    // on a full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    List<String> errors = new ArrayList<>();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        // aapt's noise about the second "android" package (framework-ext) and overlay-only qualifiers
        if (l.contains("ResourceType W") || l.startsWith("warning: Package not found for resource #0101")
            || l.startsWith("nothing matches overlay file") || l.isBlank()) continue;
        errors.add(l);
      }
    }
    int rc = p.waitFor();
    // Kept lines print even when aapt succeeds, only after the process has exited.
    errors.forEach(System.out::println);
    if (rc != 0) throw new IllegalStateException("aapt failed (" + rc + "): " + String.join(" ", cmd));
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) return;
    try (Stream<Path> s = Files.walk(dir)) {
      // Reverse order deletes children before their directories; a missing dir is a no-op.
      for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
    }
  }
}
