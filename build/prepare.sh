#!/usr/bin/env bash
# Build steps Maven has no plugin for: the sources less the left-out list, the AARs' classes
# and resources, aapt (R and the resource package Robolectric loads), delombok, and Kotlin.
set -euo pipefail
T="$TARGET"
ROOT="$PWD"
echo "$COMPILE_CP" > "$T/cp.txt"
rm -rf "$T/app-src" "$T/kt-src" "$T/delombok" "$T/kotlin-classes"
mkdir -p "$T/app-src" "$T/kt-src" "$T/classes" "$T/kotlin-classes" "$T/aar-res" "$T/generated-sources/r"

# 1. sources: the first commit's less the left-out list, and the stand-ins of stubs/
cp -r src/main/java/. "$T/app-src/"
for d in stubs/libs stubs/server; do [ -d "$d" ] && cp -r "$d/." "$T/app-src/"; done
{ grep -vE '^\s*(#|$)' build/left-out.txt || true; } | sed 's|^src/main/java/||' | while read -r f; do rm -f "$T/app-src/$f"; done

# 2. AARs: classes into target/classes (both compilers and the tests see them), res for aapt
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar)
  stamp="$T/aar-res/$n.done"
  [ -f "$stamp" ] && continue
  tmp="$T/aar-res/$n.tmp"; rm -rf "$tmp"; mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp"
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$j" ] || continue
    (cd "$T/classes" && unzip -q -o "$j" -x 'META-INF/*' && { unzip -q -o "$j" 'META-INF/*.kotlin_module' 2>/dev/null || true; })
  done
  [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ] && mv "$tmp/res" "$T/aar-res/$n"
  rm -rf "$tmp"; touch "$stamp"
done

# 3. aapt: R for the app and each library, and the resource package
res_args=()
for d in "$T"/aar-res/*/; do res_args+=(-S "${d%/}"); done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$AAR_PACKAGES" -I "$FRAMEWORK_RES" \
  -F "$T/irita.ap_"
cp -r "$T/generated-sources/r/." "$T/app-src/"
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_resource_apk=$T/irita.ap_
android_custom_package=com.wellelia.irita
PROPS

# 4. delombok, so that Kotlin reads the Lombok members of the Java classes
java -cp "$TOOLS_CP" lombok.launch.Main delombok -q -e UTF-8 -c "$COMPILE_CP" "$T/app-src" -d "$T/delombok" > "$T/delombok.log" 2>&1 || true
(cd "$T/delombok" && find . -name '*.java' -exec cp --parents {} "$T/kt-src/" \;)
(cd "$T/app-src" && find . -name '*.kt' -exec cp --parents {} "$T/kt-src/" \;)

# 5. Kotlin, with the android-extensions plugin, the Java sources read for their symbols
if [ -n "$(find "$T/kt-src" -name '*.kt' | head -1)" ]; then
  java -Xmx3g -cp "$TOOLS_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -d "$T/kotlin-classes" -classpath "$COMPILE_CP" -no-stdlib -no-reflect -jvm-target 17 \
    -Xskip-metadata-version-check -nowarn -Xnullability-annotations=@android.annotation:warn \
    -Xplugin="$M2_REPO/org/jetbrains/kotlin/kotlin-android-extensions/$KOTLIN_VERSION/kotlin-android-extensions-$KOTLIN_VERSION.jar" \
    -P plugin:org.jetbrains.kotlin.android:package=com.wellelia.irita \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res" \
    "$T/kt-src"
  cp -r "$T/kotlin-classes/." "$T/classes/"
fi
