package example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Runs the example as a user does: java [-D...] -jar target/example.jar ARGS, a fresh framework each time. */
class Example {
	static String java = System.getProperty("java.home") + "/bin/java";

	/** The printed result line; ERROR must come with exit code 1, anything else with 0. */
	static String run(List<String> properties, Map<String, String> environment, String... args) throws IOException, InterruptedException {
		List<String> command = new ArrayList<String>();
		command.add(java);
		for (String property : properties) {
			command.add("-D" + property);
		}
		command.addAll(Arrays.asList("-jar", "target/example.jar"));
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD);
		builder.environment().putAll(environment);
		Process process = builder.start();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
		assertEquals(out.startsWith("ERROR") ? 1 : 0, process.waitFor(), out);
		return out;
	}

	static String run(String... args) throws IOException, InterruptedException {
		return run(List.of(), Map.of(), args);
	}

	static String with(String property, String... args) throws IOException, InterruptedException {
		return run(List.of(property), Map.of(), args);
	}

	/** An install location that holds the given files (relative path, content). */
	static File installLocation(File parent, String... files) throws IOException {
		File location = new File(parent, "install");
		for (int i = 0; i < files.length; i += 2) {
			File file = new File(location, files[i]);
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), files[i + 1]);
		}
		location.mkdirs();
		return location;
	}
}
