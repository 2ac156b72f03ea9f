/*
 * Runs each scenario as a separate Java process. A fresh temporary game folder gets the built mod
 * jar, config files can be written into it beforehand, play sends console lines and collects the
 * printed output, and the folder's files are read back afterwards. Every play call starts a new
 * process on the same folder, so calling it twice is a restart in which only the files survive.
 */
package net.elrimex.nametagtoolkit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Starts the stand-in game with the built mod jar in a temporary game folder, types console lines
 * and returns what the game printed.
 */
final class Game {
    final Path dir;

    Game() throws IOException {
        dir = Files.createTempDirectory("nametagtoolkit");
        Files.createDirectories(dir.resolve("mods"));
        try (Stream<Path> jars = Files.list(Path.of("target"))) {
            // Needs the packaged jar in target, so the build must produce it before the tests run.
            // If there is none, orElseThrow ends the constructor with NoSuchElementException.
            Path jar = jars.filter(p -> p.getFileName().toString().matches("nametagtoolkit-.*\\.jar")).findFirst().orElseThrow();
            Files.copy(jar, dir.resolve("mods").resolve(jar.getFileName()));
        }
    }

    Game config(String name, String json) throws IOException {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve(name), json);
        return this;
    }

    String config(String name) throws IOException {
        return Files.readString(dir.resolve("config").resolve(name));
    }

    /** The offline-mode id the game gives a player of this name. */
    static String uuid(String name) {
        // nameUUIDFromBytes makes a version 3, MD5-based UUID, so the same name always gives the
        // same id.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The player's entry in the server state file. */
    JsonObject state(String name) throws IOException {
        // Gives null when the file has no entry for that player, which tests check with
        // assertNull. A missing file throws instead.
        return JsonParser.parseString(config("nametagtoolkit-server.json")).getAsJsonObject().getAsJsonObject(uuid(name));
    }

    /** Plays the lines, then quit; the game must exit cleanly. */
    List<String> play(String... lines) throws IOException, InterruptedException {
        // Drops class folders such as target/classes and target/test-classes, so the mod is loaded
        // only from the jar in the mods folder.
        String classpath = Arrays.stream(System.getProperty("java.class.path").split(File.pathSeparator))
                .filter(entry -> !entry.endsWith("classes"))
                .collect(Collectors.joining(File.pathSeparator));
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", classpath, "standin.loader.Launch", dir.toString())
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        process.getOutputStream().write((String.join("\n", lines) + "\nquit\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        // Output is read to its end before waiting, so the process never stalls on a full pipe.
        // The 60-second limit only starts after the output closes.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        process.waitFor(60, TimeUnit.SECONDS);
        assertEquals(0, process.exitValue(), out);
        return out.lines().toList();
    }
}
