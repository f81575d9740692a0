#!/usr/bin/env bash
# Starts the app under Robolectric: the manifest's application, the launcher activity, its view
# tree on stdout and a PNG of the screen at target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
