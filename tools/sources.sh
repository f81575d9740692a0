#!/usr/bin/env bash
# Links src/main/java into target/java-src, less the files named in excluded-sources.txt
# (first-commit files that don't compile yet, one path a line relative to src/main/java; a line
# "path  # reason" marks a file that stays out for good). With ALL=1 (tools/errors.sh) only the
# files that stay out for good are left out.
set -euo pipefail
B=$1 D=$1/target/java-src
rm -rf "$D"; mkdir -p "$B/target" "$B/stubs"
cp -as "$B/src/main/java" "$D"
if [ -f "$B/excluded-sources.txt" ]; then
  if [ "${ALL:-}" = 1 ]; then sel='/#/!d'; else sel=''; fi
  sed "$sel"'; /^[[:space:]]*#/d; s/[[:space:]]*#.*$//; s/[[:space:]]*$//; /^$/d' "$B/excluded-sources.txt" \
    | (cd "$D" && xargs -r -d '\n' rm -f)
fi
echo "java-src: $(find "$D" -type l | wc -l) source files"
