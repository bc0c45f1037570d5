#!/usr/bin/env python3
"""Android part of the Maven build: AARs onto the class path, resources linked by Debian's aapt.

Called by pom.xml (generate-sources) with the project folder. It reads the AAR lists that
maven-dependency-plugin wrote (target/aars-main.txt, target/aars-test.txt) and:
  1. unpacks each AAR and puts its classes.jar and libs/*.jar into target/classes
     (test-only AARs into target/test-classes), since Maven puts no AAR on a class path;
  2. copies each AAR's res/ into a form that aapt v1 and the API 29 framework-res accept;
  3. links src/main/res with them into target/resources.ap_ (ids of the app pinned by
     res/values/public.xml to the committed R.java);
  4. writes each library's R class from its own R.txt with the linked ids;
  5. merges the library manifests into target/AndroidManifest.xml and tells Robolectric where
     the manifest and the resources are (com/android/tools/test_config.properties).
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
for prefix, uri in (("android", ANDROID_NS), ("app", "http://schemas.android.com/apk/res-auto"),
                    ("tools", "http://schemas.android.com/tools"),
                    ("xliff", "urn:oasis:names:tc:xliff:document:1.2")):
    ET.register_namespace(prefix, uri)

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
package = "com.facebook.kikrules"


def aar_list(name):
    path = os.path.join(target, name)
    if not os.path.exists(path):
        return []
    return [p for p in open(path).read().strip().split(os.pathsep) if p.endswith(".aar")]


def unpack(aar, classes):
    """Unpacks the AAR once; its jars go into the classes folder."""
    name = os.path.basename(aar)[:-4]
    out = os.path.join(target, "aar", name)
    stamp = os.path.join(out, ".unpacked")
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        jars = [os.path.join(out, "classes.jar")]
        libs = os.path.join(out, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        open(stamp, "w").close()
    return out


def framework_attrs():
    cache = os.path.join(target, "framework-attrs.txt")
    if not os.path.exists(cache):
        dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True,
                              text=True, check=True).stdout
        names = sorted(set(re.findall(r"android:attr/(\w+):", dump)))
        open(cache, "w").write("\n".join(names))
    return set(open(cache).read().split())


def too_new(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return m is not None and int(m.group(1)) >= 30


def convert_values(path, attrs, macros):
    tree = ET.parse(path)
    root = tree.getroot()
    android = "{%s}" % ANDROID_NS

    def known(name):
        return not name.startswith("android:") or name[8:] in attrs

    for parent in list(root.iter()):
        for child in list(parent):
            if child.tag == "macro":
                parent.remove(child)
            elif child.tag == "id":
                child.tag = "item"
                child.set("type", "id")
            elif child.tag == "dimen" and (child.text or "").strip().endswith("%"):
                child.tag = "item"
                child.set("type", "dimen")
                child.set("format", "fraction")
            elif parent.tag == "declare-styleable" and child.tag == "attr":
                name = child.get("name", "")
                if name.startswith("android:"):
                    if not known(name):
                        parent.remove(child)
                        continue
                    child.attrib.pop("format", None)
            elif parent.tag == "style" and child.tag == "item" and not known(child.get("name", "")):
                parent.remove(child)
                continue
            if child.text and "@macro/" in child.text:
                child.text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)),
                                    child.text)
            for key in [k for k in child.attrib if k.startswith(android) and k[len(android):] not in attrs]:
                del child.attrib[key]
    tree.write(path, encoding="utf-8", xml_declaration=True)


def convert_other(path, attrs, macros):
    text = open(path, encoding="utf-8").read()
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
    text = re.sub(r'\sandroid:(\w+)="[^"]*"',
                  lambda m: m.group(0) if m.group(1) in attrs else "", text)
    text = re.sub(r'"@id/', '"@+id/', text)
    open(path, "w", encoding="utf-8").write(text)


def library_res(aar_dir, attrs):
    res = os.path.join(aar_dir, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        return None
    out = os.path.join(aar_dir, "res-aapt")
    if os.path.exists(out + ".converted"):
        return out
    shutil.rmtree(out, ignore_errors=True)
    macros = {}
    for folder in os.listdir(res):
        if folder.startswith("values"):
            for f in os.listdir(os.path.join(res, folder)):
                for m in ET.parse(os.path.join(res, folder, f)).getroot().iter("macro"):
                    macros[m.get("name")] = (m.text or "").strip()
    for folder in sorted(os.listdir(res)):
        if too_new(folder):
            continue
        shutil.copytree(os.path.join(res, folder), os.path.join(out, folder))
        for f in os.listdir(os.path.join(out, folder)):
            path = os.path.join(out, folder, f)
            if not f.endswith(".xml"):
                continue
            if folder.startswith("values"):
                convert_values(path, attrs, macros)
            else:
                convert_other(path, attrs, macros)
    open(out + ".converted", "w").close()
    return out


def manifest_package(aar_dir):
    text = open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([\w.]+)"', text).group(1)


def merge_manifests(aar_dirs):
    """The app's manifest with the libraries' permissions and components added."""
    tools = "{http://schemas.android.com/tools}"
    tree = ET.parse(os.path.join(base, "src/main/AndroidManifest.xml"))
    root = tree.getroot()
    app = root.find("application")
    names = {e.get("{%s}name" % ANDROID_NS): e for e in root.iter()}
    for aar_dir in aar_dirs:
        text = open(os.path.join(aar_dir, "AndroidManifest.xml"), encoding="utf-8").read()
        lib = ET.fromstring(text.replace("${applicationId}", package))
        parts = [(root, e) for e in lib if e.tag in ("uses-permission", "permission")]
        lib_app = lib.find("application")
        if lib_app is not None:
            parts += [(app, e) for e in lib_app]
        for parent, e in parts:
            name = e.get("{%s}name" % ANDROID_NS)
            if name in names:
                # The same component in several libraries (androidx.startup's provider): its
                # meta-data are joined.
                names[name].extend(c for c in e if c.get("{%s}name" % ANDROID_NS) not in names)
                continue
            names[name] = e
            for el in e.iter():
                for key in [k for k in el.attrib if k.startswith(tools)]:
                    del el.attrib[key]
            parent.append(e)
    path = os.path.join(target, "AndroidManifest.xml")
    tree.write(path, encoding="utf-8", xml_declaration=True)
    return path


def read_symbols(path):
    symbols = {}
    for line in open(path):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        symbols[(rtype, name)] = (kind, value)
    return symbols


def write_library_r(pkg, rtxt, merged, out):
    classes = {}
    styleables = []
    for line in open(rtxt):
        if not line.strip():
            continue
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        if rtype == "styleable" and kind == "int[]":
            old = [int(v, 0) for v in value.strip("{} ").split(",") if v.strip()]
            styleables.append((name, old, []))
        elif rtype == "styleable":
            styleables[-1][2].append((int(value), name))
        else:
            value = merged.get((rtype, name), (kind, value))[1]
            classes.setdefault(rtype, []).append("public static int %s = %s;" % (name, value))
    for name, old, children in styleables:
        entries = []
        for index, child in children:
            attr = child[len(name) + 1:]
            ident = old[index]
            if not attr.startswith("android_") and ("attr", attr) in merged:
                ident = int(merged[("attr", attr)][1], 0)
            entries.append((ident, child))
        entries.sort()
        body = classes.setdefault("styleable", [])
        body.append("public static int[] %s = { %s };"
                    % (name, ", ".join("0x%08x" % i for i, _ in entries)))
        for i, (_, child) in enumerate(entries):
            body.append("public static int %s = %d;" % (child, i))
    folder = os.path.join(out, *pkg.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for rtype, body in sorted(classes.items()):
            f.write("  public static final class %s {\n    %s\n  }\n" % (rtype, "\n    ".join(body)))
        f.write("}\n")


def main():
    main_aars = aar_list("aars-main.txt")
    test_aars = [a for a in aar_list("aars-test.txt") if a not in main_aars]
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    main_dirs = [unpack(a, classes) for a in main_aars]
    test_dirs = [unpack(a, test_classes) for a in test_aars]
    attrs = framework_attrs()

    res_dirs = [d for d in (library_res(a, attrs) for a in main_dirs + test_dirs) if d]
    manifest = merge_manifests(main_dirs + test_dirs)
    symbols = os.path.join(target, "symbols")
    os.makedirs(symbols, exist_ok=True)
    throwaway = os.path.join(target, "aapt-r")
    os.makedirs(throwaway, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest,
           "-S", os.path.join(base, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-I", FRAMEWORK, "-J", throwaway, "--output-text-symbols", symbols,
            "-F", os.path.join(target, "resources.ap_")]
    subprocess.run(cmd, check=True)
    merged = read_symbols(os.path.join(symbols, "R.txt"))

    generated = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(generated, ignore_errors=True)
    done = {package}
    for d in main_dirs + test_dirs:
        rtxt = os.path.join(d, "R.txt")
        pkg = manifest_package(d)
        if pkg in done or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        done.add(pkg)
        write_library_r(pkg, rtxt, merged, generated)

    config = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % package)


if __name__ == "__main__":
    main()
