#!/usr/bin/env python3
"""Unpacks each AAR that Maven copied into <aars>/<group>-<artifact>/ in its own folder, and joins the
classes of all of them (classes.jar and libs/*.jar) into <classes>.
Usage: unpack.py <aars> <classes>"""
import os, sys, zipfile

aars, classes = sys.argv[1], sys.argv[2]
for name in sorted(os.listdir(aars)):
    folder = os.path.join(aars, name)
    for aar in [f for f in os.listdir(folder) if f.endswith(".aar")]:
        with zipfile.ZipFile(os.path.join(folder, aar)) as archive:
            archive.extractall(folder)
    jars = [os.path.join(folder, "classes.jar")]
    if os.path.isdir(os.path.join(folder, "libs")):
        jars += [os.path.join(folder, "libs", f) for f in os.listdir(os.path.join(folder, "libs")) if f.endswith(".jar")]
    for jar in filter(os.path.isfile, jars):
        with zipfile.ZipFile(jar) as archive:
            archive.extractall(classes, [n for n in archive.namelist() if not n.startswith("META-INF/")])
