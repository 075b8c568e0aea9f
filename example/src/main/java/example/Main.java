package example;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.stream.Stream;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * The example host.
 *
 * <pre>
 * java [-Dproperty=value...] -jar example.jar SELECTOR-CLASS [-silent] [options]
 * java -jar example.jar --panel [options]
 * </pre>
 *
 * Options are those of {@link Host}. Selector mode starts an Equinox framework with the bundles
 * beside this jar, evaluates the selector and exits with 1 on ERROR.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("usage: SELECTOR-CLASS [-silent] [options] | --panel [options]");
			System.exit(2);
		}
		System.exit(args[0].equals("--panel") ? PanelHost.run(args) : evaluate(args));
	}

	static int evaluate(String[] args) throws Exception {
		// as a launcher does: the command line, one argument a line
		System.setProperty("eclipse.commands", String.join("\n", args) + "\n");
		Path storage = Files.createTempDirectory("osgi");
		Map<String, String> config = new HashMap<String, String>();
		config.put("osgi.framework.useSystemProperties", "true");
		config.put(Constants.FRAMEWORK_STORAGE, storage.toString());
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		try {
			framework.start();
			File home = new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			List<Bundle> bundles = new ArrayList<Bundle>();
			bundles.add(framework.getBundleContext().installBundle(home.toURI().toString()));
			for (File jar : new File(home.getParentFile(), "bundles").listFiles()) {
				bundles.add(framework.getBundleContext().installBundle(jar.toURI().toString()));
			}
			for (Bundle bundle : bundles) {
				if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null) {
					bundle.start();
				}
			}
			// the one call from outside into the framework
			return (Integer) bundles.get(0).loadClass(Host.class.getName()).getMethod("evaluate", String[].class).invoke(null, (Object) args);
		} finally {
			framework.stop();
			framework.waitForStop(10000);
			try (Stream<Path> files = Files.walk(storage)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}
}
