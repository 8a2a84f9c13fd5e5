// Stand-in of the bStats 1.x Metrics client that the plugin carries: it keeps the charts it is
// given and sends nothing, since the bStats service cannot be reached from here.
package com.lorvorix.ultratags.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

    private final JavaPlugin plugin;
    private final List<CustomChart> charts = new ArrayList<>();

    public Metrics(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Keeps the chart and shows on the console what would have been sent.
     */
    public void addCustomChart(CustomChart chart) {
        charts.add(chart);
        Bukkit.getConsoleSender().sendMessage("[Metrics stand-in] " + plugin.getDescription().getName() + " chart " + chart.chartId + " = " + chart.getValue() + " (not sent)");
    }

    public abstract static class CustomChart {

        final String chartId;

        CustomChart(String chartId) {
            this.chartId = chartId;
        }

        abstract String getValue();
    }

    public static class SimplePie extends CustomChart {

        private final Callable<String> callable;

        public SimplePie(String chartId, Callable<String> callable) {
            super(chartId);
            this.callable = callable;
        }

        @Override
        String getValue() {
            try {
                return callable.call();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
