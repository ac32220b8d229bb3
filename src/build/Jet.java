import com.android.tools.build.jetifier.core.config.*;
import com.android.tools.build.jetifier.processor.*;
import java.io.File;
import java.util.*;

/** Build step: rewrites an AAR built against android.support to androidx (args: in.aar out.aar). */
public class Jet {
    public static void main(String[] a) throws Exception {
        Config c = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor p = Processor.Companion.createProcessor3(c, false, false, false, false, false, null);
        p.transform2(new HashSet<>(Collections.singleton(new FileMapping(new File(a[0]), new File(a[1])))), false, false);
    }
}
