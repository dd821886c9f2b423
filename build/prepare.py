#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Puts the classes of the AARs that Maven copied to target/aars (target/test-aars) on the class path by
   extracting their jars into target/classes (target/test-classes), and collects their res folders.
2. Links the app's and the libraries' resources with Debian's aapt: target/resources.ap_ and one full R
   (package com.torletra.cloudgame) whose nested classes every other R package extends (thin R classes),
   compiled straight into target/classes.
3. Makes target/app-src: the files of src/main/java less the ones build/keep-out.txt names.
4. Writes the test config Robolectric reads outside Gradle.
"""
import fnmatch, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
APP_PACKAGE = "com.torletra.cloudgame"
# The support library is here only for arouter-api's calls: its classes, not its resources (AndroidX has them).
CLASSES_ONLY = ("support-",)
FRAMEWORK = sys.argv[1] if len(sys.argv) > 1 else "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
RES = os.path.join(ROOT, "src/main/res")


def read_lines(path):
    with open(path) as f:
        return [l.strip() for l in f if l.strip() and not l.strip().startswith("#")]


def extract_aars(folder, classes_out, res_out):
    """Extracts each AAR's classes into classes_out; returns [(package, res dir)] of those with resources."""
    libs = []
    if not os.path.isdir(folder):
        return libs
    stamp = os.path.join(classes_out, ".aars-" + os.path.basename(folder))
    names = sorted(n for n in os.listdir(folder) if n.endswith(".aar"))
    done = open(stamp).read().split("\n") if os.path.exists(stamp) else []
    for name in names:
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            package = re.search(rb'package="([^"]+)"', aar.read("AndroidManifest.xml")).group(1).decode()
            res_dir = os.path.join(res_out, name[:-4])
            if name not in done:
                jars = [n for n in aar.namelist() if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
                for jar in jars:
                    tmp = os.path.join(TARGET, "tmp.jar")
                    with open(tmp, "wb") as f:
                        f.write(aar.read(jar))
                    with zipfile.ZipFile(tmp) as j:
                        for entry in j.namelist():
                            if entry.endswith("/") or (entry.startswith("META-INF/") and not entry.endswith(".kotlin_module")):
                                continue
                            j.extract(entry, classes_out)
                    os.remove(tmp)
                shutil.rmtree(res_dir, ignore_errors=True)
                for entry in aar.namelist():
                    if entry.startswith("res/") and not entry.endswith("/"):
                        aar.extract(entry, res_dir)
                fix_library_res(os.path.join(res_dir, "res"))
            if os.path.isdir(os.path.join(res_dir, "res")) and not name.startswith(CLASSES_ONLY):
                libs.append((package, os.path.join(res_dir, "res")))
    with open(stamp, "w") as f:
        f.write("\n".join(names))
    return libs


def fix_library_res(res):
    """The rewrites aapt 10 needs before it links newer library resources."""
    for dirpath, _, files in os.walk(res):
        values = os.path.basename(dirpath).startswith("values")
        for name in files:
            if not name.endswith(".xml"):
                continue
            path = os.path.join(dirpath, name)
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if values:
                text = re.sub(r"<id name=", '<item type="id" name=', text)
                text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
                text = re.sub(r'<attr (format="[^"]*" )?(name="android:[^"]*")( format="[^"]*")?', r"<attr \2", text)
            else:
                text = text.replace('"@id/', '"@+id/')
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)


def digest(paths):
    h = hashlib.sha1()
    for top in paths:
        for dirpath, _, files in sorted(os.walk(top)) if os.path.isdir(top) else [(os.path.dirname(top), [], [os.path.basename(top)])]:
            for name in sorted(files):
                p = os.path.join(dirpath, name)
                st = os.stat(p)
                h.update(("%s %d %d\n" % (p, st.st_size, st.st_mtime_ns)).encode())
    return h.hexdigest()


def link_resources(libs):
    classes = os.path.join(TARGET, "classes")
    gen = os.path.join(TARGET, "r-src")
    key = digest([MANIFEST, RES, os.path.join(ROOT, "src/main/assets"), os.path.join(ROOT, "build")] + [r for _, r in libs])
    stamp = os.path.join(TARGET, ".resources-" + key)
    if os.path.exists(stamp) and os.path.exists(os.path.join(classes, APP_PACKAGE.replace(".", "/"), "R.class")):
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-S", RES]
    for _, res in libs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    full = os.path.join(gen, APP_PACKAGE.replace(".", "/"), "R.java")
    with open(full) as f:
        text = f.read().replace("public static final class", "public static class")
    with open(full, "w") as f:
        f.write(text)
    kinds = re.findall(r"public static class (\w+) \{", text)
    packages = {p for p, _ in libs} | set(read_lines(os.path.join(ROOT, "build/r-packages.txt")))
    packages.discard(APP_PACKAGE)
    for package in sorted(packages):
        folder = os.path.join(gen, package.replace(".", "/"))
        os.makedirs(folder, exist_ok=True)
        body = "".join("    public static final class %s extends %s.R.%s {}\n" % (k, APP_PACKAGE, k) for k in kinds)
        with open(os.path.join(folder, "R.java"), "w") as f:
            f.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))
    sources = [os.path.join(d, n) for d, _, fs in os.walk(gen) for n in fs]
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", classes] + sources, check=True)
    for old in os.listdir(TARGET):
        if old.startswith(".resources-"):
            os.remove(os.path.join(TARGET, old))
    open(stamp, "w").close()


def source_tree():
    """target/app-src mirrors src/main/java through links, less the kept-out files."""
    src = os.path.join(ROOT, "src/main/java")
    out = os.path.join(TARGET, "app-src")
    patterns = read_lines(os.path.join(ROOT, "build/keep-out.txt"))
    wanted = set()
    for dirpath, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), src)
            if name.endswith((".java", ".kt")) and not any(fnmatch.fnmatchcase(rel, p) for p in patterns):
                wanted.add(rel)
    for dirpath, _, files in os.walk(out):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), out)
            if rel not in wanted:
                os.remove(os.path.join(dirpath, name))
    for rel in wanted:
        link = os.path.join(out, rel)
        if not os.path.lexists(link):
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(os.path.join(src, rel), link)


def test_config():
    folder = os.path.join(TARGET, "test-classes/com/android/tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, os.path.join(TARGET, "resources.ap_"), APP_PACKAGE))
        assets = os.path.join(ROOT, "src/main/assets")
        if os.path.isdir(assets):
            f.write("android_merged_assets=%s\n" % assets)


def main():
    os.makedirs(os.path.join(TARGET, "classes"), exist_ok=True)
    os.makedirs(os.path.join(TARGET, "test-classes"), exist_ok=True)
    libs = extract_aars(os.path.join(TARGET, "aars"), os.path.join(TARGET, "classes"), os.path.join(TARGET, "aar-res"))
    extract_aars(os.path.join(TARGET, "test-aars"), os.path.join(TARGET, "test-classes"), os.path.join(TARGET, "test-aar-res"))
    link_resources(libs)
    source_tree()
    test_config()


if __name__ == "__main__":
    main()
