import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

/** Converts the Facebook SDK's AARs (built on the support library) to AndroidX: args are the AAR classpath file and the output folder. */
public class Jetify {
  public static void main(String[] args) throws Exception {
    File out = new File(args[1]);
    out.mkdirs();
    Set<FileMapping> files = new HashSet<>();
    // The classpath file is read whole and trimmed, so a trailing newline does not end up in the
    // last path before splitting on the platform's path separator.
    for (String path : new String(Files.readAllBytes(Paths.get(args[0]))).trim().split(File.pathSeparator)) {
      File aar = new File(path);
      File to = new File(out, aar.getName());
      // Only AARs whose name starts with "facebook-" are converted, and one already in the output
      // folder is skipped, so a rerun converts nothing twice.
      if (aar.getName().startsWith("facebook-") && !to.exists()) {
        files.add(new FileMapping(aar, to));
      }
    }
    // With nothing to convert, no processor is built.
    if (!files.isEmpty()) {
      Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
          .transform2(files, true, false);
    }
  }
}
