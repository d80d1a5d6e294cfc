#!/usr/bin/env python3
"""Recomputes the compiler's excludes list in pom.xml: the first commit's files under src/main/java
that don't compile yet. It compiles every file there with stubs/java and the generated R, leaves out
the files that fail, and repeats until what is left compiles; then it writes that list, a folder
(dir/**) where no file under it compiles. Run from the checkout's root: python3 tools/excludes.py"""
import os, re, subprocess, sys

root = os.path.abspath(os.path.dirname(os.path.dirname(__file__)))
os.chdir(root)
subprocess.run(["mvn", "-q", "-Dmaven.main.skip=true", "-Dmaven.test.skip=true", "compile",
                "dependency:build-classpath", "-Dmdep.outputFile=" + os.path.join(root, "target", "cp.txt"),
                "-Dmdep.includeScope=test"], check=True)
classpath = open("target/cp.txt").read().strip()
source = "src/main/java/"

def java_files(folder):
    return sorted(os.path.join(d, f) for d, _, fs in os.walk(folder) for f in fs if f.endswith(".java"))

files = java_files(source)
always = java_files("stubs/java") + java_files("target/generated-sources/r")
excluded = set()
while True:
    with open("target/excludes-args", "w") as args:
        args.write("\n".join(f for f in files + always if f not in excluded))
    out = os.path.join("target", "excludes-classes")
    os.makedirs(out, exist_ok=True)
    run = subprocess.run(["javac", "-nowarn", "-source", "8", "-target", "8", "-Xlint:-options", "-proc:none",
                          "-Xmaxerrs", "100000", "-encoding", "UTF-8", "-d", out, "-cp", classpath,
                          "@target/excludes-args"], capture_output=True, text=True)
    failing = set(re.findall(r"^(\S+?\.java):\d+: error", run.stderr, re.M))
    if not failing:
        break
    if not failing & set(files):
        sys.exit("stubs/ or R fail to compile:\n" + run.stderr[:5000])
    excluded |= failing & set(files)

names = sorted(f[len(source):] for f in excluded)
every = [f[len(source):] for f in files]
folders = set()
for name in every:
    parts = name.split("/")[:-1]
    folders |= {"/".join(parts[:i]) for i in range(3, len(parts) + 1)}
whole = []
for folder in sorted(folders):
    inside = [f for f in every if f.startswith(folder + "/")]
    if not any(folder.startswith(w + "/") for w in whole) and set(inside) <= set(names):
        whole.append(folder)
patterns = [w + "/**" for w in whole] + [n for n in names if not any(n.startswith(w + "/") for w in whole)]
# Maven reads "$$" in the pom as "$": the decompiled lambda files are named by a wildcard
patterns = sorted({re.sub(r"_\$\$Lambda\$([A-Za-z]+)\$.*\.java$", r"_*Lambda*\1*.java", p) for p in patterns})
pom = open("pom.xml").read()
block = "".join("              <exclude>%s</exclude>\n" % p for p in patterns)
pom = re.sub(r"(            <excludes>\n).*?(            </excludes>)", lambda m: m.group(1) + block + m.group(2), pom, flags=re.S)
open("pom.xml", "w").write(pom)
print("%d of %d files out of the build, in %d patterns" % (len(names), len(every), len(patterns)))
