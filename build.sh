#!/bin/bash
set -e
cd "$(dirname "$0")"
mkdir -p target/gen target/aar
mvn -q -ntp dependency:build-classpath -Dmdep.outputFile=target/cp.txt
res=() pkgs=()
for aar in $(tr ':' '\n' < target/cp.txt | grep 'aar$'); do
  dir=target/aar/${aar//\//_}
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/gen -F target/res.apk
javac --release 8 -encoding UTF-8 -cp "target/classes:$(cat target/cp.txt)" -d target/classes $(find target/gen stubs -name '*.java')
mvn -ntp "${@:-test}"
