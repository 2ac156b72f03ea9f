#!/usr/bin/env bash
# Builds the stand-in host and the mod, puts the mod into run/mods and starts the console game in run/.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -f stubs/pom.xml install
mvn -B -q package -DskipTests
mkdir -p run/mods
rm -f run/mods/nametagtoolkit-*.jar
cp target/nametagtoolkit-*.jar run/mods/
exec java -cp "stubs/target/nametagtoolkit-host-1.0.0.jar:stubs/target/lib/*" standin.loader.Launch run
