// Stand-in for the Metrics class that the plug-in bundles (no registry serves it): it keeps the graphs that the plug-in makes
// and, on start, logs their plots; it sends nothing anywhere.
package me.gallevio.Explosives;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class Metrics {

	private final Plugin plugin;
	private final List<Graph> graphs = new ArrayList<Graph>();

	public Metrics(Plugin plugin) {
		this.plugin = plugin;
	}

	public Graph createGraph(String name) {
		Graph graph = new Graph(name);
		graphs.add(graph);
		return graph;
	}

	public boolean start() {
		for (Graph graph : graphs) {
			for (Plotter plotter : graph.plotters) {
				Bukkit.getLogger().info("[" + plugin.getName() + "] Metrics, not sent: " + graph.name + ": " + plotter.name + " = " + plotter.getValue());
			}
		}
		return true;
	}

	public static class Graph {

		private final String name;
		private final List<Plotter> plotters = new ArrayList<Plotter>();

		private Graph(String name) {
			this.name = name;
		}

		public void addPlotter(Plotter plotter) {
			plotters.add(plotter);
		}
	}

	public abstract static class Plotter {

		private final String name;

		public Plotter(String name) {
			this.name = name;
		}

		public abstract int getValue();
	}
}
