// Android resource + AAR step, run by gmavenplus in generate-sources (bound: project, log).
//  0. copy src/main/java to target/generated-sources/app, less the files named in build-excludes.txt
//  1. unpack every AAR dependency to target/aars/<groupId>/<artifactId>/
//  2. unzip its classes.jar (+ libs/*.jar) into target/classes (target/test-classes if test-scoped)
//  3. rewrite the aapt2-only syntax in library res/ so Debian's aapt (v1) accepts it
//  4. aapt: app + library resources -> target/resources.ap_, app R.java, target/R.txt
//  5. one R class per library package (its R.txt symbols, with the app's final ids)
//  6. com/android/tools/test_config.properties for Robolectric binary resources
import java.util.zip.ZipFile

def base = project.basedir
def out = new File(project.build.directory)
def frameworkRes = System.getProperty('android.frameworkRes', '/usr/share/android-framework-res/framework-res.apk')
if (!new File(frameworkRes).file || !System.getenv('PATH').split(':').any { new File(it, 'aapt').canExecute() })
    throw new IllegalStateException('needs Debian aapt v1 + framework-res.apk: apt-get install -y aapt android-framework-res')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def appPackage = (manifest.text =~ /package="([^"]+)"/)[0][1]

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            if (e.directory) return
            def f = new File(dest, e.name)
            f.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { f.bytes = it.bytes }
        }
    }
}

// 0
def appSrc = new File(out, 'generated-sources/app')
appSrc.deleteDir()
def javaDir = new File(base, 'src/main/java')
def excludes = new File(base, 'build-excludes.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
javaDir.eachFileRecurse { f ->
    def rel = javaDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (f.file && !excludes.contains(rel)) {
        def dest = new File(appSrc, rel)
        dest.parentFile.mkdirs()
        dest.bytes = f.bytes
    }
}

// 1 + 2
def libs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(out, "aars/$a.groupId/$a.artifactId")
    dir.deleteDir()
    unzip(a.file, dir)
    def classes = new File(a.scope == 'test' ? project.build.testOutputDirectory : project.build.outputDirectory)
    def jars = [new File(dir, 'classes.jar')]
    jars.addAll(new File(dir, 'libs').listFiles() ?: new File[0])
    jars.findAll { it.name.endsWith('.jar') && it.file }.each { unzip(it, classes) }
    if (a.scope != 'test') libs << dir
}

// 3
libs.each { dir ->
    def res = new File(dir, 'res')
    if (!res.directory) return
    def xmls = []
    res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
    def macros = [:]
    xmls.each { f -> (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() } }
    def expand = { String v -> while (v.startsWith('@macro/')) v = macros[v.substring(7)]; v }
    xmls.each { f ->
        def text = f.getText('UTF-8')
        def fixed = text
            .replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')                   // aapt2 <macro>: inline it
            .replaceAll(/@macro\/[\w.]+/) { expand(it) }
            .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')   // aapt2 <id/> tag
            .replaceAll(/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
            .replaceAll(/<attr name="android:lStar"\s*\/>/, '<attr name="android_lStar" format="float"/>') // API 31 attr
            .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"') // re-typed framework attrs
            .replaceAll(/(<attr name="android:[^"]+") format="[^"]*"/, '$1')
        if (!f.parentFile.name.startsWith('values')) fixed = fixed.replace('"@id/', '"@+id/') // forward id refs
        if (fixed != text) f.write(fixed, 'UTF-8')
    }
}

// 4
def gen = new File(out, 'generated-sources/r')
gen.deleteDir()
gen.mkdirs()
def apk = new File(out, 'resources.ap_')
def assets = new File(base, 'src/main/assets')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--max-res-version', '29',
           '-M', manifest, '-I', frameworkRes, '-S', new File(base, 'src/main/res')]
libs.each { if (new File(it, 'res').directory) cmd.addAll(['-S', new File(it, 'res')]) }
if (assets.directory) cmd.addAll(['-A', assets])
cmd.addAll(['-J', gen, '--output-text-symbols', out, '-F', apk])
log.debug('aapt command: ' + cmd.join(' '))
def proc = cmd*.toString().execute()
def output = new StringBuilder()
proc.waitForProcessOutput(output, output)
if (proc.exitValue() != 0) throw new RuntimeException("aapt failed:\n${cmd.join(' ')}\n$output")

// 5
def symbols = [:]
new File(out, 'R.txt').eachLine { l -> def p = l.split(' ', 4); symbols[p[1] + ' ' + p[2]] = p }
def rClasses = 0, missing = 0
libs.each { dir ->
    def rTxt = new File(dir, 'R.txt')
    def pkg = (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    if (!rTxt.file || pkg == appPackage) return
    def byType = rTxt.readLines().findAll { it.trim() }.collect { l ->
        def p = l.split(' ', 4)
        // absent from the app's table (only in skipped -v31+ dirs, or dropped by a newer dependency): 0
        symbols[p[1] + ' ' + p[2]] ?: { missing++; [p[0], p[1], p[2], p[0] == 'int[]' ? '{ }' : '0'] as String[] }()
    }.groupBy { it[1] }
    if (!byType) return
    def src = new StringBuilder("package $pkg;\n\npublic final class R {\n")
    byType.each { type, syms ->
        src << "  public static final class $type {\n"
        syms.each { p -> src << "    public static final ${p[0]} ${p[2]} = ${p[0] == 'int[]' ? 'new int[] ' + p[3] : p[3]};\n" }
        src << "  }\n"
    }
    def f = new File(gen, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.text = src.append('}\n').toString()
    rClasses++
}

// 6
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=$manifest.absolutePath
android_resource_apk=$apk.absolutePath
android_merged_assets=$assets.absolutePath
android_custom_package=$appPackage
"""

// stubs/main: stand-ins for outside code, built with the app; stubs/test: local servers, built with the tests
[gen, new File(base, 'stubs/main')].each { if (it.directory) project.addCompileSourceRoot(it.path) }
new File(base, 'stubs/test').with { if (it.directory) project.addTestCompileSourceRoot(it.path) }
log.info("android: ${project.artifacts.count { it.type == 'aar' }} AARs unpacked, ${libs.count { new File(it, 'res').directory }} res dirs + app compiled by aapt, " +
         "$rClasses library R classes ($missing stale/v31+-only library symbols set to 0)")
