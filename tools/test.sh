#!/usr/bin/env bash
# Builds and runs the tests from a clean checkout (installs aapt2 and unzip first when missing).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/setup.sh
mvn -q -B test
