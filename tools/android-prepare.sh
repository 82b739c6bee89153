#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources), from the project's root.
# Maven puts no AAR on a class path: each AAR that it copied to target/aar has its classes.jar
# unpacked into target/classes and its res/ handed to Debian's aapt, which builds the R classes of
# the app and of every library, and the resource apk that Robolectric reads through
# com/android/tools/test_config.properties.
set -euo pipefail
T=target
rm -rf "$T/aar-x" "$T/gen"
mkdir -p "$T/aar-x" "$T/gen" "$T/classes" "$T/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  # androidx.core (for Fresco's classes) repeats support-compat's resources in other formats:
  # support-compat's stand for both.
  [ -d "$d/res" ] && [[ "$d" != *androidx.core.core-* ]] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/gen" -F "$T/resources.ap_"
javac -nowarn -d "$T/classes" $(find "$T/gen" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.wars.in.regards.world
PROPS
