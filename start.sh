#!/usr/bin/env bash
# The start: builds the app, then runs MainActivity under Robolectric and plays the Dart side from
# standard input (see stubs/dart/start/Console.java for the lines it takes). "./start.sh <service>
# <json>" launches the app from a tapped notification of that push service carrying that data.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "target/classes:target/test-classes:target/aar/monitor/classes.jar:target/aar/espresso-idling-resource/classes.jar:$(cat target/classpath.txt)" \
  start.Console "$@"
