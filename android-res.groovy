/*
 * android-res.groovy -- run by gmavenplus-plugin in generate-sources (see pom.xml).
 *
 * For every dependency of <type>aar</type> (any scope):
 *   - unpacks it into target/aar/<groupId>/<artifactId>-<version>/
 *   - puts its classes.jar and libs/*.jar on the class path, in the AAR dependency's scope
 *   - hands its res/ to a single aapt (v1) run, after src/main/res (the app wins)
 * Then it writes
 *   target/generated-sources/r/<pkg>/R.java  the app's R (all symbols) and one R per AAR package
 *                                            (that library's symbols from its R.txt), all with the
 *                                            merged ids; added as a compile source root
 *   target/android/resources.ap_            binary resources + compiled manifest (+ assets) for Robolectric
 *   target/test-classes/com/android/tools/test_config.properties   tells Robolectric where both are
 *
 * It also lays out the staged build: target/staged-src mirrors src/main/java with links, less the
 * files named in the list file (pom property staged.list), and it replaces src/main/java as a
 * compile source root, together with stubs/ (the stand-ins for outside code).
 *
 * Needs `aapt` (Debian: apt-get install aapt android-framework-res).
 * Settings come from pom properties: android.manifest, android.res, android.assets,
 * android.frameworkRes, aapt.executable, android.package (optional, else the manifest's package).
 */
import java.util.zip.ZipFile
import javax.xml.parsers.DocumentBuilderFactory
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def props = project.properties
def prop = { String k, String dflt -> (props.getProperty(k) ?: dflt) }
File base = project.basedir
File target = new File(project.build.directory)
File manifest = new File(prop('android.manifest', "$base/src/main/AndroidManifest.xml"))
File appRes = new File(prop('android.res', "$base/src/main/res"))
File assets = new File(prop('android.assets', "$base/src/main/assets"))
String frameworkRes = prop('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
String aapt = prop('aapt.executable', 'aapt')
File aarRoot = new File(target, 'aar')
File outDir = new File(target, 'android')
File genDir = new File(target, 'generated-sources/r')
File apk = new File(outDir, 'resources.ap_')

if (!new File(frameworkRes).isFile()) {
    throw new IllegalStateException("$frameworkRes not found: apt-get install -y aapt android-framework-res")
}

String manifestPackage(File f) {
    def dbf = DocumentBuilderFactory.newInstance()
    dbf.setNamespaceAware(false)
    return dbf.newDocumentBuilder().parse(f).documentElement.getAttribute('package')
}

// ---------------------------------------------------------------- unpack AARs
void unzip(File zip, File dest) {
    String destPath = dest.canonicalPath + File.separator
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(destPath)) throw new IllegalStateException("bad entry ${e.name} in $zip")
            if (e.isDirectory()) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { ins -> out.withOutputStream { o -> o << ins } }
        }
    }
}

// aapt v1 does not accept some things that AARs built for aapt2 contain; fix them in the unpacked copy.
// Bump COMPAT when the fixes change: every AAR is then unpacked and fixed again.
final String COMPAT = '4'

// Public attributes of the framework-res.apk in use (API 29 on Debian 12), cached in target/android.
Set<String> frameworkAttrs(String aapt, String frameworkRes, File outDir) {
    File fw = new File(frameworkRes)
    File cache = new File(outDir, 'framework-attrs.txt')
    String key = "# ${fw.absolutePath} ${fw.length()} ${fw.lastModified()}"
    if (cache.isFile() && cache.readLines('UTF-8')[0] == key) return new HashSet<String>(cache.readLines('UTF-8').drop(1))
    def proc = new ProcessBuilder([aapt, 'dump', 'resources', frameworkRes] as String[]).redirectErrorStream(true).start()
    def names = new TreeSet<String>()
    proc.inputStream.eachLine('UTF-8') { line ->
        def m = line =~ /^\s*spec resource 0x[0-9a-f]+ android:attr\/([A-Za-z0-9_]+): flags=0x40000000/
        if (m.find()) names << m.group(1)
    }
    if (proc.waitFor() != 0 || names.size() < 1000) throw new IllegalStateException("aapt dump resources $frameworkRes failed")
    outDir.mkdirs()
    cache.setText(([key] + names.toList()).join('\n') + '\n', 'UTF-8')
    return names
}

// Resource folders for API levels above the framework's (values-v31, ...) hold only newer-platform
// overrides (dynamic colors, android:attrs and @android: resources aapt v1 does not know): drop them.
int maxApiOf(String dirName) {
    def m = dirName =~ /-v(\d+)(?:-|$)/
    m.find() ? Integer.parseInt(m.group(1)) : 0
}

// Returns a list of what it changed, for the log.
List<String> aapt1Compat(File resDir, Set<String> fwAttrs, int frameworkApi) {
    def changes = []
    def known = { String n -> fwAttrs.contains(n) }
    // <macro name="x">?attr/y</macro> (aapt2 only, material 1.7+): aapt2 substitutes @macro/x at compile time,
    // so do the same: collect the macros of this library, drop them, replace every @macro/x in its res XML.
    def macros = [:]
    resDir.listFiles().findAll { it.isDirectory() && it.name.startsWith('values') }.each { d ->
        d.eachFileMatch(~/.*\.xml/) { f ->
            String s = f.getText('UTF-8')
            if (!s.contains('<macro')) return
            (s =~ /<macro\s+name="([^"]+)"\s*>([^<]*)<\/macro>/).each { macros[it[1]] = it[2].trim() }
            f.setText(s.replaceAll(/\s*<macro\s+name="[^"]+"\s*>[^<]*<\/macro>/, ''), 'UTF-8')
            changes << "${d.name}/${f.name} (${macros.size()} macros)"
        }
    }
    def expand
    expand = { String v, int depth -> depth > 10 ? v : v.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? expand(macros[n], depth + 1) : all } }
    resDir.listFiles().findAll { it.isDirectory() }.sort { it.name }.each { d ->
        if (maxApiOf(d.name) > frameworkApi) { d.deleteDir(); changes << "dropped ${d.name}/"; return }
        d.eachFileMatch(~/.*\.xml/) { f ->
            String s = f.getText('UTF-8')
            String t = macros ? expand(s, 0) : s
            if (d.name.startsWith('values')) {
                t = t
                    // <id name="x"/>  ->  <item type="id" name="x"/>
                    .replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
                    // <attr name="android:x" format="y"/> inside declare-styleable: aapt1 says "already defined"
                    .replaceAll(/<attr\s+format="[^"]*"\s+name="(android:[^"]+)"/, '<attr name="$1"')
                    .replaceAll(/<attr\s+name="(android:[^"]+)"\s+format="[^"]*"/, '<attr name="$1"')
                    // <dimen name="x">30%</dimen>: aapt1 says "Fraction types not allowed" for <dimen>, but
                    // <item type="dimen"> with the same value compiles to the same TYPE_FRACTION value as aapt2's
                    .replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
                // android:attrs newer than framework-res (android:lStar in core 1.7+, ...). In a declare-styleable
                // the entry becomes a placeholder app attr "aapt1_android_X" (declared once in the generated
                // ids-res), so the library's R.styleable.Foo_android_X still exists (see the R.java step) and
                // points at an attr that no XML sets: TypedArray.hasValue() is false, as on API < 31.
                t = t.replaceAll(/<attr\s+name="android:([A-Za-z0-9_]+)"\s*\/>/) { all, n -> known(n) ? all : "<attr name=\"aapt1_android_$n\"/>" }
                // style items for them are dropped (the platform before that API level ignores them too)
                t = t.replaceAll(/<item\s+name="android:([A-Za-z0-9_]+)"\s*>[^<]*<\/item>\s*/) { all, n -> known(n) ? all : '' }
                t = t.replaceAll(/<item\s+name="android:([A-Za-z0-9_]+)"\s*\/>\s*/) { all, n -> known(n) ? all : '' }
            } else {
                // layouts, colors, drawables, ...: drop unknown android:x="..." XML attributes
                t = t.replaceAll(/\s+android:([A-Za-z0-9_]+)="[^"]*"/) { all, n -> known(n) ? all : '' }
            }
            if (t != s) { f.setText(t, 'UTF-8'); changes << "${d.name}/${f.name}" }
        }
    }
    changes
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.setExtension('jar')
jarHandler.setLanguage('java')
jarHandler.setAddedToClasspath(true)

def aars = project.artifacts.findAll { it.type == 'aar' }
Set<String> fwAttrs = frameworkAttrs(aapt, frameworkRes, outDir)
int frameworkApi = Integer.parseInt(prop('android.frameworkApi', '29'))
def libs = []          // [pkg, rTxt, resDir]
def injected = []
aars.each { a ->
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    File stamp = new File(dir, '.unpacked')
    String stampText = "${a.file.absolutePath}\ncompat=$COMPAT"
    if (!stamp.isFile() || stamp.text != stampText || stamp.lastModified() < a.file.lastModified()) {
        dir.deleteDir()
        dir.mkdirs()
        unzip(a.file, dir)
        File res = new File(dir, 'res')
        if (res.isDirectory()) {
            def changed = aapt1Compat(res, fwAttrs, frameworkApi)
            if (changed) {
                def dropped = changed.findAll { it.startsWith('dropped ') }
                def files = changed - dropped
                log.info("android-res: aapt1 fixes in ${a.artifactId}-${a.version}: ${files.size()} files rewritten" +
                        (files.size() <= 3 ? " (${files.join(', ')})" : '') + (dropped ? ", ${dropped.join(', ')}" : ''))
            }
        }
        stamp.text = stampText
    }
    def jars = []
    if (new File(dir, 'classes.jar').isFile()) jars << ['classes', new File(dir, 'classes.jar')]
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort { it.name }?.each {
        jars << ['libs-' + it.name.replaceAll(/\.jar$/, '').replaceAll(/[^A-Za-z0-9_.-]/, '_'), it]
    }
    jars.each { String suffix, File jar ->
        def art = new DefaultArtifact(a.groupId, "${a.artifactId}-${suffix}".toString(), a.version, a.scope, 'jar', null, jarHandler)
        art.setFile(jar)
        art.setResolved(true)
        injected << art
    }
    File res = new File(dir, 'res')
    File m = new File(dir, 'AndroidManifest.xml')
    String pkg = m.isFile() ? manifestPackage(m) : ''
    if (pkg) libs << [pkg, new File(dir, 'R.txt'), (res.isDirectory() && res.list().length > 0) ? res : null]
}
def all = new LinkedHashSet(project.artifacts)
all.addAll(injected)
project.setResolvedArtifacts(all)
log.info("android-res: ${aars.size()} AARs, ${injected.size()} jars added to the class path")

// ---------------------------------------------------------------- aapt
def resDirs = [appRes].findAll { it.isDirectory() } + libs.collect { it[2] }.findAll { it != null }
// aapt1 can't forward-reference @id/x declared later with @+id/x (aapt2 can): declare every @+id up front.
File idsRes = new File(outDir, 'ids-res')
def ids = new TreeSet<String>()
def placeholders = new TreeSet<String>()     // aapt1_android_X attrs written by aapt1Compat
resDirs.each { r ->
    r.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        String text = f.getText('UTF-8')
        (text =~ /@\+id\/([A-Za-z0-9_.]+)/).each { ids << it[1] }
        (text =~ /<attr name="(aapt1_android_[A-Za-z0-9_]+)"\/>/).each { placeholders << it[1] }
    }
}
new File(idsRes, 'values').mkdirs()
new File(idsRes, 'values/ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        (ids.collect { "  <item type=\"id\" name=\"$it\"/>" } +
         placeholders.collect { "  <attr name=\"$it\"/>" }).join('\n') + '\n</resources>\n', 'UTF-8')

outDir.mkdirs()
new File(outDir, 'aapt-java').mkdirs()
def cmd = [aapt, 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', frameworkRes, '-F', apk.path,
           '-J', new File(outDir, 'aapt-java').path,        // R.txt is only written together with R.java
           '--output-text-symbols', outDir.path]
(resDirs + [idsRes]).each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
// stale symbols would survive a failing run otherwise
new File(outDir, 'R.txt').delete()
def proc = new ProcessBuilder(cmd as String[]).redirectErrorStream(true).start()
def aaptOut = proc.inputStream.getText('UTF-8')
int rc = proc.waitFor()
if (rc != 0 || !new File(outDir, 'R.txt').isFile()) {
    log.error(aaptOut)
    throw new IllegalStateException("aapt failed (exit $rc): ${cmd.join(' ')}")
}
if (aaptOut.trim()) log.debug(aaptOut)

// ---------------------------------------------------------------- R.java from R.txt
// line forms: "int attr foo 0x7f010000" | "int[] styleable Foo { 0x..., 0x... }" | "int styleable Foo_bar 3"
def parse = { File f ->
    def m = new LinkedHashMap<String, LinkedHashMap<String, List<String>>>()   // type -> name -> [javaType, value]
    if (!f.isFile()) return m
    f.eachLine('UTF-8') { line ->
        def mm = line =~ /^(int(?:\[\])?)\s+(\w+)\s+(\w+)\s+(.*)$/
        if (mm.matches()) m.computeIfAbsent(mm.group(2)) { new LinkedHashMap() }[mm.group(3)] = [mm.group(1), mm.group(4).trim()]
    }
    m
}
def appSymbols = parse(new File(outDir, 'R.txt'))
String appPkg = prop('android.package', null) ?: manifestPackage(manifest)

String rJava(String pkg, Map<String, Map<String, List<String>>> syms) {
    def sb = new StringBuilder()
    sb << "/* Generated by android-res.groovy from aapt's R.txt. Do not edit. */\n"
    sb << "package $pkg;\n\npublic final class R {\n    private R() {}\n"
    syms.each { type, entries ->
        sb << "\n    public static final class $type {\n        private $type() {}\n"
        entries.each { name, v ->
            sb << "        public static final ${v[0]} $name = ${v[1]};\n"
        }
        sb << "    }\n"
    }
    sb << "}\n"
    sb.toString()
}

def missing = []     // library R.txt symbols that the merged resources lack (fixed away by aapt1Compat)
def wanted = new LinkedHashMap<String, Map<String, Map<String, List<String>>>>()
wanted[appPkg] = appSymbols
libs.each { pkg, File rTxt, res ->
    if (pkg == appPkg) return
    def lib = parse(rTxt)
    if (lib.isEmpty() && res == null) return
    def syms = wanted.computeIfAbsent(pkg) { new LinkedHashMap() }
    (lib.isEmpty() ? appSymbols : lib).each { type, entries ->
        entries.each { name, v ->
            def merged = appSymbols[type]?.get(name)
            // Foo_android_lStar -> Foo_aapt1_android_lStar (placeholder for an attr newer than framework-res)
            if (merged == null && type == 'styleable') merged = appSymbols[type]?.get(name.replaceFirst(/_android_/, '_aapt1_android_'))
            if (merged == null) { missing << "${pkg}.R.${type}.${name}".toString(); return }
            syms.computeIfAbsent(type) { new LinkedHashMap() }[name] = merged
        }
    }
}
// R packages the code imports that no AAR holds (the program's own modules): the whole merged R
prop('android.extraRPackages', '').split(',').collect { it.trim() }.findAll { it && it != appPkg }.each { wanted[it] = appSymbols }

// Usually symbols a library's R.txt inherited from older versions of its dependencies (AGP drops them too).
// A library class that uses one fails with NoSuchFieldError at run time: check this list then.
File missingFile = new File(outDir, 'missing-library-symbols.txt')
missingFile.setText(missing.join('\n') + '\n', 'UTF-8')
if (missing) log.info("android-res: ${missing.size()} library R symbols are not in the merged resources, left out of R.java (see $missingFile)")
def keep = new HashSet<File>()
wanted.each { pkg, syms ->
    File f = new File(genDir, pkg.replace('.', '/') + '/R.java')
    String text = rJava(pkg, syms)
    keep << f.canonicalFile
    if (!f.isFile() || f.getText('UTF-8') != text) { f.parentFile.mkdirs(); f.setText(text, 'UTF-8') }   // keep mtime when unchanged
}
if (genDir.isDirectory()) genDir.eachFileRecurse { if (it.isFile() && !keep.contains(it.canonicalFile)) it.delete() }
project.addCompileSourceRoot(genDir.path)

// ---------------------------------------------------------------- Robolectric config
File cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def cfgText = new StringBuilder()
cfgText << "# Generated by android-res.groovy\n"
cfgText << "android_merged_manifest=${manifest.absolutePath.replace('\\', '/')}\n"
cfgText << "android_resource_apk=${apk.absolutePath.replace('\\', '/')}\n"
cfgText << "android_custom_package=$appPkg\n"
if (assets.isDirectory()) cfgText << "android_merged_assets=${assets.absolutePath.replace('\\', '/')}\n"
cfg.setText(cfgText.toString(), 'UTF-8')
log.info("android-res: ${libs.size()} library packages, R for ${wanted.size()} packages, ${apk.name} and ${cfg.name} written")

// ---------------------------------------------------------------- staged build
// Every first-commit source compiles except those named in the list file: links to the rest go into
// target/staged-src, which is compiled instead of src/main/java.
File javaSrc = new File(base, 'src/main/java')
File staged = new File(target, 'staged-src')
File listFile = new File(prop('staged.list', "$base/staged-out.txt"))
def out = listFile.isFile() ? listFile.readLines('UTF-8').collect { it.trim() }.findAll { it && !it.startsWith('#') } as Set : [] as Set
def wantedLinks = new HashSet<String>()
javaSrc.eachFileRecurse { f ->
    if (!f.isFile() || !(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
    String rel = javaSrc.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (out.contains(rel)) return
    wantedLinks << rel
    java.nio.file.Path link = new File(staged, rel).toPath()
    if (!java.nio.file.Files.isSymbolicLink(link)) {
        link.parent.toFile().mkdirs()
        java.nio.file.Files.deleteIfExists(link)
        java.nio.file.Files.createSymbolicLink(link, f.toPath().toAbsolutePath())
    }
}
if (staged.isDirectory()) staged.eachFileRecurse { f ->
    String rel = staged.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (!f.isDirectory() && !wantedLinks.contains(rel)) java.nio.file.Files.delete(f.toPath())
}
project.compileSourceRoots.remove(javaSrc.path)
project.compileSourceRoots.remove(javaSrc.absolutePath)
project.addCompileSourceRoot(staged.path)
File stubs = new File(base, 'stubs')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.path)
log.info("android-res: ${wantedLinks.size()} sources in the build, ${out.size()} staged out (${listFile.name})")
