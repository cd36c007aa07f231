#!/bin/bash
# Android resources for a plain-Maven build. Run by exec-maven-plugin (generate-sources) in the
# project dir, after maven-dependency-plugin listed every resolved AAR in target/aars.txt.
# Needs: apt-get install aapt android-framework-res unzip (and perl, always there)
#  1. unzip each AAR to target/aars/<name>/; its classes.jar (+ libs/*.jar) into target/classes,
#     so javac, kotlinc and surefire see the AAR classes
#  2. rewrite the AARs' aapt2-era res so that aapt (v1, Android 10) takes them
#  3. aapt: app res (first = wins) + all AAR res + assets -> the app's R.java and
#     target/resources.ap_ (the binary resources Robolectric loads via test_config.properties)
#  4. an R for every AAR package that uses one, as subclasses of the app's R classes
set -euo pipefail
T=target
rm -rf $T/aars $T/fw $T/generated-sources/r $T/classes
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/fw/res/values
res=() pkgs=() assets=()
if [ -d src/main/assets ]; then assets+=(-A src/main/assets); fi
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  # an R class only for AARs whose code uses one (non-empty R.txt)
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    pkgs+=($(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # drop folders for API > 29: they use framework resources that framework-res.apk (API 29) lacks
  find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
  # <macro name="x">v</macro> (aapt2 only): inline @macro/x -> v, drop the <macro> lines
  macro_files=$(grep -rl --include='*.xml' -e '<macro ' -e '@macro/' "$d/res" || true)
  if [ -n "$macro_files" ]; then
    perl -i -ne 'BEGIN { for my $f (@ARGV) { open my $h, "<", $f; while (my $l = <$h>) {
                   $m{$1} = $2 if $l =~ /<macro name="([^"]+)">([^<]*)</ } } }
                 next if /<macro /; s/\@macro\/(\w+)/$m{$1}/g; print' $macro_files
  fi
  # values: <id name="x"/> -> <item type="id" name="x"/>; no format= on re-declared android: attrs;
  #         <dimen>30%</dimen> -> <item type="dimen" format="fraction">
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # other xml: ids used before their @+id/ in the same file: @id/x -> @+id/x
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
done
rm -rf $T/classes/module-info.class $T/classes/META-INF/versions
# androidx.core >= 1.7 declares android:lStar (API 31). A tiny extra "android" package gives aapt
# that attribute with its real id; at test time Robolectric's SDK 35 framework defines it.
echo '<manifest package="android"/>' > $T/fw/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > $T/fw/res/values/public.xml
aapt package -f -x -M $T/fw/AndroidManifest.xml -S $T/fw/res -F $T/fw/android-extra.apk 2>/dev/null
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -I $T/fw/android-extra.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -J $T/generated-sources/r \
  -F $T/resources.ap_ 2>&1 | { grep -v '^ResourceType W' || true; }
# each AAR package gets an R whose nested classes extend the app's R classes (same ids; the
# JVM finds static fields in superclasses) instead of aapt's 2 MB copy per package (--extra-packages)
app=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
appR=$T/generated-sources/r/${app//.//}/R.java
sed -i 's/public static final class /public static class /' "$appR"
types=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p $T/generated-sources/r/${p//.//}
  { echo "package $p; public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > $T/generated-sources/r/${p//.//}/R.java
done
