// Part of the Bukkit 1.12 API / plain server stand-in (stubs/bukkit), written for this project.
package org.bukkit.configuration.file;

import com.google.common.io.CharStreams;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationOptions;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

/**
 * Extends MemorySection directly rather than through MemoryConfiguration as in Bukkit. Its
 * options() returns plain ConfigurationOptions, without the header settings of Bukkit's
 * FileConfigurationOptions.
 */
public abstract class FileConfiguration extends MemorySection implements Configuration {
    private Configuration defaults;
    private final ConfigurationOptions options = new ConfigurationOptions();

    @Override
    public void addDefault(String path, Object value) {
        if (defaults == null) defaults = new YamlConfiguration();
        defaults.set(path, value);
    }

    @Override
    public void setDefaults(Configuration defaults) {
        if (defaults == null) throw new IllegalArgumentException("Defaults may not be null");
        this.defaults = defaults;
    }

    @Override public Configuration getDefaults() { return defaults; }
    @Override public ConfigurationOptions options() { return options; }

    /** Writes saveToString() in UTF-8, creating missing parent folders. */
    public void save(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) parent.mkdirs();
        String data = saveToString();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            w.write(data);
        }
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            load(r);
        }
    }

    public void load(Reader reader) throws IOException, InvalidConfigurationException {
        loadFromString(CharStreams.toString(reader));
    }

    public abstract String saveToString();

    public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}
