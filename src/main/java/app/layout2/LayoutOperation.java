package app.layout2;

import app.binding.Messages;
import app.graph.LayoutGraph;
import app.graph.transform.TransformSettings;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * An operation on a graph shown in a view, with options built once and then kept.
 */
public abstract class LayoutOperation {

	private final String name;
	private LayoutGraph graph;
	private Component view;
	private Messages options;

	protected LayoutOperation(String name) {
		this.name = name;
	}

	/** Sets the graph to work on and the view that shows it; the view may be null. */
	public void setGraph(LayoutGraph graph, Component view) {
		this.graph = graph;
		this.view = view;
	}

	public LayoutGraph getGraph() {
		return graph;
	}

	/** The view of the graph, or null. */
	public Component getView() {
		return view;
	}

	/** The window of the view, or null. */
	public Window getOwnerWindow() {
		return view == null ? null : SwingUtilities.getWindowAncestor(view);
	}

	/** The options, built by createOptions on the first call. */
	public Messages getOptions() {
		if (options == null) {
			options = createOptions();
		}
		return options;
	}

	/** Runs the transform of the settings on the graph. */
	protected void applySettings(TransformSettings settings) {
		settings.apply(graph);
	}

	public abstract Messages createOptions();

	public abstract void applyTransform();
}
