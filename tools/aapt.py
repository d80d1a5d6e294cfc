#!/usr/bin/env python3
"""Runs Debian's aapt for the build: makes R for the app, for each unpacked AAR's package and for the
project's own library packages, and the resource package (.ap_) that Robolectric loads.
Usage: aapt.py <unpacked AARs folder> <build directory>"""
import os, re, subprocess, sys

aars, target = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
res = ["-S", os.path.join(base, "src", "main", "res")]
packages = ["com.braterix.baselibrary", "com.github.mikephil.charting"]
for name in sorted(os.listdir(aars)):
    folder = os.path.join(aars, name)
    manifest = os.path.join(folder, "AndroidManifest.xml")
    if not os.path.isfile(manifest):
        continue
    packages.append(re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1))
    if os.path.isdir(os.path.join(folder, "res")) and os.listdir(os.path.join(folder, "res")):
        res += ["-S", os.path.join(folder, "res")]
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-I", "/usr/share/android-framework-res/framework-res.apk",
           "-J", gen, "-F", os.path.join(target, "resources.ap_"),
           "--extra-packages", ":".join(sorted(set(packages)))] + res
code = subprocess.call(command)
# aapt writes a Manifest class for the app's own permission; the project keeps its own Manifest.java
generated = os.path.join(gen, "com", "android", "braterix", "Manifest.java")
if os.path.exists(generated):
    os.remove(generated)
sys.exit(code)
