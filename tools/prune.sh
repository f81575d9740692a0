#!/usr/bin/env bash
# Dev tool: compiles, and puts back on excluded-sources.txt each file the compilers reject, until
# the build compiles. Run it after taking files off the list. It prints the files it put back;
# "REGRESSION" marks a file that compiles on main (git's main branch): mend the cause instead.
set -uo pipefail
cd "$(dirname "$0")/.."
main_ex=$(git show main:excluded-sources.txt 2>/dev/null | sed "s/[[:space:]]*#.*//")
for i in $(seq 1 40); do
  mvn -q -B -o compile > target/prune.log 2>&1 && { echo "prune: compiles after $i round(s)"; exit 0; }
  new=$(grep -E "^\[ERROR\] (file://)?$PWD/target/java-src/" target/prune.log \
        | sed -E "s#^\[ERROR\] (file://)?$PWD/target/java-src/([^:]+):.*#\2#" | sort -u)
  if [ -z "$new" ]; then echo "prune: errors outside src/main/java (see target/prune.log):"; grep -E "^\[ERROR\]|^e: " target/prune.log | head -20; exit 1; fi
  for f in $new; do
    if grep -qxF "$f" <<<"$main_ex"; then echo "excluded: $f"; else echo "REGRESSION excluded: $f"; fi
  done
  { cat excluded-sources.txt; echo "$new"; } | sed '/^$/d' | sort -u > target/ex.txt && mv target/ex.txt excluded-sources.txt
done
