#!/usr/bin/env bash
# Dev tool: compiles everything but the files that stay out for good (ALL=1), and prints the
# Kotlin errors per file (count, path), optionally only under a path prefix: tools/errors.sh app/home
# Kotlin reports every error of every file; javac runs only once Kotlin is clean, so Java files'
# errors show in tools/prune.sh's build instead. Full messages: target/errors.log.
set -uo pipefail
cd "$(dirname "$0")/.."
mkdir -p target; ALL=1 mvn -q -B -o compile > target/errors.log 2>&1 && { echo "errors: none, everything compiles"; exit 0; }
grep -E "^\[ERROR\] (file://)?$PWD/target/java-src/${1:-}" target/errors.log \
  | sed -E "s#^\[ERROR\] (file://)?$PWD/target/java-src/([^:]+):.*#\2#" | sort | uniq -c | sort -rn
echo "total: $(grep -cE "^\[ERROR\] (file://)?$PWD/target/java-src/${1:-}" target/errors.log) errors"
