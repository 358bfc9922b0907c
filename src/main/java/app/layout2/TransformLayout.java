/*
 * Builds an options dialog for mirroring, rotating, scaling or translating the graph, and applies
 * the chosen values through a TransformSettings object. createOptions seeds each field from the
 * current settings and registers the rotate, scale and translate fields as groups keyed to the
 * operation choice. applyTransform reads every option back into settings, may replace the angle
 * with a best-fit angle for the view size, and then passes the settings to applySettings. The
 * settings and the best-fit flag persist across calls, so a new dialog starts from the last
 * applied values.
 */
package app.layout2;

import app.binding.Messages;
import app.binding.OptionGrouper;
import app.binding.OwnerRegistry;
import app.graph.transform.TransformSettings;
import app.table.HashStamp;

import java.awt.Dimension;

public class TransformLayout extends LayoutOperation {

	public TransformLayout() {
		super(graphTransformerKey);
	}

	@Override
	public Messages createOptions() {
		Messages options = new Messages(getOwnerWindow());

		// The groups below are each registered against this choice, with the operation name as the
		// grouping value.
		options.addChoice(operationKey, operationNames, settings.getOperation());
		OptionGrouper og = new OptionGrouper(options);

		options.addBoolean(actOnSelectionOnlyKey, false);

		OwnerRegistry registry = new OwnerRegistry();
		og.addGroup(operationKey, rotateKey, registry);
		registry.setAttribute("OptionGroup.title", rotateKey);
		// The stored angle is truncated to an int and offered within -360 to 360.
		registry.addOwner(options.addIntRange(rotationAngleKey, (int)settings.getRotationAngle(), -360, 360));
		// Seeded from the field, not from settings, so the checkbox shows whether the last apply
		// used best fit.
		registry.addOwner(options.addBoolean(bestFitRotationKey, bestFitRotation));

		registry = new OwnerRegistry();
		og.addGroup(operationKey, scaleKey, registry);
		registry.setAttribute("OptionGroup.title", scaleKey);
		// The scale factor is limited to the range 0.1 to 10.
		registry.addOwner(options.addDoubleRange(scaleFactorKey, settings.getScaleFactor(), 0.1d, 10d));
		registry.addOwner(options.addBoolean(scaleNodeSizeKey, settings.isScaleNodeSize()));
		registry = new OwnerRegistry();
		og.addGroup(operationKey, translateKey, registry);
		registry.setAttribute("OptionGroup.title", translateKey);
		registry.addOwner(options.addDouble(translateXKey, settings.getTranslateX()));
		registry.addOwner(options.addDouble(translateYKey, settings.getTranslateY()));
		return options;
	}

	@Override
	public void applyTransform() {
		Messages options = getOptions();

		settings.setOperation(options.getChoice(operationKey));
		settings.setRotationAngle(options.getInt(rotationAngleKey));
		settings.setScaleFactor(options.getDouble(scaleFactorKey));
		settings.setScaleNodeSize(options.getBoolean(scaleNodeSizeKey));
		settings.setTranslateX(options.getDouble(translateXKey));
		settings.setTranslateY(options.getDouble(translateYKey));
		settings.setActOnSelectionOnly(options.getBoolean(actOnSelectionOnlyKey));
		// Best fit runs only when its box is ticked, ROTATE is the selected operation and a view
		// exists; the angle read from the options above is then overwritten.
		if (options.getBoolean(bestFitRotationKey) && options.getString(operationKey).equals(rotateKey) && getView() != null) {
			bestFitRotation = true;
			Dimension view = getView().getSize();
			// the rotation angle is replaced by the one that best fits the view
			settings.setRotationAngle(TransformSettings.computeBestFitRotation(getGraph(), view.width, view.height));
			// With Flags.singleIteration set, the flag is reset even after a best-fit rotation, so
			// the next dialog shows the box unchecked.
			if (Flags.singleIteration) { bestFitRotation = false; }
		} else {
			// Cleared whenever best fit did not run, so the next dialog reflects that.
			bestFitRotation = false;
		}

		applySettings(settings);
	}


	private boolean bestFitRotation = false;
	/**
	 * Shared between the two methods: createOptions reads it, and applyTransform writes every
	 * field before handing it to applySettings.
	 */
	private TransformSettings settings = new TransformSettings();

	/**
	 * Choice labels; "ROTATE" must equal rotateKey, because applyTransform compares the selected
	 * string against that key.
	 */
	private static String[] operationNames = {
		"MIRROR_ON_X-AXIS",
		"MIRROR_ON_Y-AXIS",
		"ROTATE",
		"SCALE",
		"TRANSLATE",
	};

	private final static String
			translateXKey = "TRANSLATE_X",
			translateYKey = "TRANSLATE_Y",
			scaleFactorKey = "SCALE_FACTOR",
			actOnSelectionOnlyKey = "ACT_ON_SELECTION_ONLY",
			scaleNodeSizeKey = "SCALE_NODE_SIZE",
			bestFitRotationKey = "APPLY_BEST_FIT_ROTATION",
			rotationAngleKey = "ROTATION_ANGLE",
			operationKey = "OPERATION",
			graphTransformerKey = "GRAPH_TRANSFORMER",
			translateKey = "TRANSLATE",
			scaleKey = "SCALE",
			rotateKey = "ROTATE",
			mirrorYKey = "MIRROR_ON_Y-AXIS",
			mirrorXKey = "MIRROR_ON_X-AXIS";

	private static final long cipherKey =
		HashStamp.join(3162366455524926474L, -1620122523840019749L, null).mix(152848111829288L);
	static {
		long k = cipherKey ^ 0x48398e7d9da8L;
	}

}
