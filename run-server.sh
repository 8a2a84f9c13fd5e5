#!/usr/bin/env bash
# Builds everything (tests skipped), lays out server/ with UltraTags and the stand-in plugins,
# starts the update-server stand-in on this machine, then the stand-in server, which reads console
# lines from standard input. UPDATE_VERSION sets the version the update server publishes.
set -e
cd "$(dirname "$0")"
mvn -B -q -DskipTests package
mkdir -p server/plugins
cp plugin/target/UltraTags.jar stubs/nametagedit/target/nametagedit-2.0.jar \
   stubs/ultrapermissions/target/ultrapermissions-2.0.jar stubs/placeholderapi/target/placeholderapi-2.0.jar server/plugins/
java -jar stubs/updateserver/target/updateserver-2.0.jar 8095 "${UPDATE_VERSION:-2.1}" &
updates=$!
trap 'kill $updates' EXIT
sleep 1
cd server
java -Dultratags.updater.url='http://localhost:8095/legacy/update.php?resource=' -jar ../stubs/bukkit/target/bukkit-2.0-server.jar
