#!/bin/bash
# The start: a small "phone" stand-in that runs the app under Robolectric (landscape 1280x720),
# reading commands from standard input (see Phone.java). Run from the repository root. The app's
# files and preferences are kept in target/phone-data between runs; --fresh (or deleting it) starts clean.
set -e
cd "$(dirname "$0")/../.."
if [ "$1" = --fresh ]; then rm -rf target/phone-data; fi
mvn -q -DskipTests test-compile >&2
[ target/phone.cp -nt pom.xml ] || mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/phone.cp >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native \
    -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/phone.cp)" com.melsalia.phone.Phone
