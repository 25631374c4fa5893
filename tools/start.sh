#!/usr/bin/env bash
# The app's start: builds it, then runs the stand-in server and the launcher activity under
# Robolectric, read from standard input as a TV remote (commands: key, text, wait, screen, shot, quit).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B -ntp test-compile </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
  -Djdk.net.hosts.file=stubs/hosts \
  -Djavax.net.ssl.trustStore=target/stubs.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -Dstubs.data=stubs/data -Xmx2g \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  com.telranor.clearplayertv.dev.AppConsole
