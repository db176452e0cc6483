#!/usr/bin/env python3
"""Build step (run by Maven in phase initialize): what the Android Gradle plugin would do.

- unpacks each AAR's classes (classes.jar, libs/*.jar) into target/classes (test-only AARs: target/test-classes);
- unpacks each AAR's res/ with the rewrites Debian's aapt (aapt1) needs;
- runs aapt over src/main/res, stubs/res and the AARs' res against framework-res.apk: the app's R,
  resources.ap_ for Robolectric, and R.txt with every id;
- writes R for each library package from that library's own R.txt, with the ids aapt gave;
- builds the ed25519 JNI library of stubs/native into target/native.
usage: android_prepare.py <project dir> <framework-res.apk>
"""
import os, re, shutil, subprocess, sys, zipfile, hashlib

base, framework = sys.argv[1], sys.argv[2]
T = os.path.join(base, "target")
APP_PACKAGE = "com.taltania.app"
# R classes the first commit holds itself: built from src/main/java, never generated
OWN_R = {"androidx.lifecycle.ktx", "androidx.lifecycle.viewmodel.ktx", "androidx.savedstate.ktx", "trust.web3jprovider"}
# library packages of the project's own source, whose resources live in src/main/res
OWN_RES_PACKAGES = {"com.solrofen.superbottomsheet": ["layout/super_bottom_sheet_dialog.xml"]}


# SmartRefresh's jars still name the support library: map those classes to AndroidX (what Jetifier does)
SUPPORT = {"annotation/": "androidx/annotation/",
           "design/widget/AppBarLayout": "com/google/android/material/appbar/AppBarLayout",
           "design/widget/CoordinatorLayout": "androidx/coordinatorlayout/widget/CoordinatorLayout",
           "v4/content/ContextCompat": "androidx/core/content/ContextCompat",
           "v4/view/ViewPager": "androidx/viewpager/widget/ViewPager",
           "v4/view/": "androidx/core/view/",
           "v4/widget/NestedScrollView": "androidx/core/widget/NestedScrollView",
           "v7/widget/RecyclerView": "androidx/recyclerview/widget/RecyclerView",
           "v4/app/": "androidx/fragment/app/"}


def jetify(cls):
    """Rewrites android/support/... class names in a class file's constant pool."""
    import struct
    out, i, n = [cls[:10]], 10, struct.unpack(">H", cls[8:10])[0]
    k = 1
    while k < n:
        tag = cls[i]
        if tag == 1:
            ln = struct.unpack(">H", cls[i + 1:i + 3])[0]
            t = cls[i + 3:i + 3 + ln].decode("latin-1")
            if "android/support/" in t:
                for old, new in SUPPORT.items():
                    t = t.replace("android/support/" + old, new)
            b = t.encode("latin-1")
            out.append(bytes([1]) + struct.pack(">H", len(b)) + b)
            i += 3 + ln
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out.append(cls[i:i + 1 + size])
            i += 1 + size
            if tag in (5, 6):
                k += 1
        k += 1
    out.append(cls[i:])
    return b"".join(out)


def unzip_jar(data, dest, fix=False):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as j:
        for n in j.namelist():
            if n.endswith("/") or n.startswith("META-INF/"):
                if not (n.startswith("META-INF/") and not n.endswith("/") and ("services/" in n or n.endswith(".kotlin_module"))):
                    continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with open(out, "wb") as f:
                f.write(jetify(j.read(n)) if fix and n.endswith(".class") else j.read(n))


def aars(kind):
    d = os.path.join(T, "aars", kind)
    return sorted(os.path.join(d, f) for f in os.listdir(d) if f.endswith(".aar")) if os.path.isdir(d) else []


def stamp_ok(name, inputs):
    h = hashlib.sha1("\n".join(inputs).encode()).hexdigest()
    p = os.path.join(T, "android", name + ".stamp")
    if os.path.exists(p) and open(p).read() == h:
        return True, p, h
    return False, p, h


os.makedirs(os.path.join(T, "android"), exist_ok=True)
main_aars = aars("main")
main_names = {os.path.basename(a) for a in main_aars}
test_aars = [a for a in aars("test") if os.path.basename(a) not in main_names]

# 1. classes
for kind, lst, dest in (("main", main_aars, "classes"), ("test", test_aars, "test-classes")):
    ok, sp, h = stamp_ok("classes-" + kind, [os.path.basename(a) for a in lst])
    if ok and os.path.isdir(os.path.join(T, dest)):
        continue
    for a in lst:
        with zipfile.ZipFile(a) as z:
            for n in z.namelist():
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    unzip_jar(z.read(n), os.path.join(T, dest), os.path.basename(a).startswith("refresh-"))
    open(sp, "w").write(h)

# 2. library res with the aapt1 rewrites
RES = os.path.join(T, "aar-res")
libs = []  # (package, res dir or None, R.txt text)
ok, sp, h = stamp_ok("res", [os.path.basename(a) for a in main_aars])
if not ok:
    shutil.rmtree(RES, ignore_errors=True)
for a in main_aars:
    name = os.path.basename(a)[:-4]
    with zipfile.ZipFile(a) as z:
        names = z.namelist()
        pkg = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode()).group(1)
        rtxt = z.read("R.txt").decode() if "R.txt" in names else ""
        resdir = os.path.join(RES, name, "res")
        has_res = any(n.startswith("res/") and not n.endswith("/") for n in names)
        if has_res and not ok:
            for n in names:
                if not n.startswith("res/") or n.endswith("/"):
                    continue
                folder = n.split("/")[1]
                m = re.search(r"-v(\d+)", folder)
                if m and int(m.group(1)) >= 30:
                    continue  # needs a newer framework than aapt's
                out = os.path.join(RES, name, n)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, "wb") as f:
                    f.write(z.read(n))
        libs.append((pkg, resdir if has_res else None, rtxt))

if not ok:
    macros = {}
    for d in [r for _, r, _ in libs if r]:
        for root, _, files in os.walk(d):
            for fn in files:
                if fn.endswith(".xml") and "/values" in root:
                    t = open(os.path.join(root, fn), encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', t):
                        macros[m.group(1)] = m.group(2).strip()
    for d in [r for _, r, _ in libs if r]:
        for root, _, files in os.walk(d):
            for fn in files:
                if not fn.endswith(".xml"):
                    continue
                p = os.path.join(root, fn)
                t = open(p, encoding="utf-8").read()
                o = t
                t = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", t)
                t = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), t)
                t = re.sub(r"<id name=", '<item type="id" name=', t)
                t = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
                t = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r"\1", t)
                t = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", t)
                t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
                t = re.sub(r'\s(android|app):lStar="[^"]*"', "", t)
                if t != o:
                    open(p, "w", encoding="utf-8").write(t)
    open(sp, "w").write(h)

# 3. ids referenced before they are declared, and aapt
res_dirs = [d for d in (os.path.join(base, "src/main/res"), os.path.join(base, "stubs/res")) if os.path.isdir(d) and not os.environ.get("NO_APP_RES")]
res_dirs += [r for _, r, _ in libs if r]
ids = set()
for d in res_dirs:
    for root, _, files in os.walk(d):
        for fn in files:
            if fn.endswith(".xml"):
                ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', open(os.path.join(root, fn), encoding="utf-8").read()))
ids_res = os.path.join(T, "android", "ids-res")
os.makedirs(os.path.join(ids_res, "values"), exist_ok=True)
with open(os.path.join(ids_res, "values", "ids.xml"), "w") as f:
    f.write("<resources>\n" + "".join('  <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")

rsrc = os.path.join(T, "generated-sources", "r")
shutil.rmtree(rsrc, ignore_errors=True)
os.makedirs(rsrc)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml")]
for d in res_dirs + [ids_res]:
    cmd += ["-S", d]
if os.path.isdir(os.path.join(base, "src/main/assets")):
    cmd += ["-A", os.path.join(base, "src/main/assets")]
cmd += ["-I", framework, "-J", rsrc, "--output-text-symbols", os.path.join(T, "android"),
        "-F", os.path.join(T, "android", "resources.ap_")]
r = subprocess.run(cmd, capture_output=True, text=True)
if r.returncode != 0:
    sys.stderr.write(r.stdout + r.stderr)
    sys.exit("aapt failed")

# 4. R for each library package: its own names, aapt's ids
table = {}
for line in open(os.path.join(T, "android", "R.txt")):
    parts = line.rstrip("\n").split(" ", 3)
    if len(parts) == 4:
        table[(parts[1], parts[2])] = (parts[0], parts[3])


def write_r(pkg, keys):
    by_type = {}
    for typ, name in keys:
        if (typ, name) in table:
            by_type.setdefault(typ, {})[name] = table[(typ, name)]
    out = os.path.join(rsrc, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with open(out, "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % pkg)
        for typ in sorted(by_type):
            f.write("  public static final class %s {\n" % typ)
            for name, (jt, val) in sorted(by_type[typ].items()):
                f.write("    public static %s %s = %s;\n" % (jt, name, val))
            f.write("  }\n")
        f.write("}\n")


done = {APP_PACKAGE} | OWN_R
for pkg, _, rtxt in libs:
    keys = []
    for line in rtxt.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            keys.append((parts[1], parts[2]))
    if pkg in done or not keys:
        continue
    done.add(pkg)
    write_r(pkg, keys)
for pkg, files in OWN_RES_PACKAGES.items():
    keys = []
    for rel in files:
        p = os.path.join(base, "src/main/res", rel)
        if os.path.exists(p):
            keys.append((rel.split("/")[0], os.path.basename(rel)[:-4]))
            keys += [("id", i) for i in re.findall(r'"@\+id/([A-Za-z0-9_]+)"', open(p).read())]
    if keys:
        write_r(pkg, keys)

# 5. the ed25519 JNI library
native = os.path.join(base, "stubs/native/ed25519/build.sh")
if os.path.exists(native):
    subprocess.run(["bash", native, os.path.join(T, "native")], check=True)
