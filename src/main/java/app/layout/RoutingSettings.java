package app.layout;

/**
 * Settings for the edge routing.
 */
public class RoutingSettings
{
	/**
	 * The only style codes setEdgeRoutingStyle accepts; any other byte throws.
	 */
	public static final byte STRAIGHT = 0;
	public static final byte POLYLINE = 1;
	public static final byte ORTHOGONAL = 2;

    /**
     * Defaults are polyline routing, bend weight 0.5, node distance 15 and bus distance 10.
     */
    private byte edgeRoutingStyle= POLYLINE;
    private double bendWeight= 0.5d;
    private double minimumNodeDistance= 15;
    private double minimumBusDistance= 10;

    /**
	 * Returns the minimum distance between two nodes.
	 */
	public double getMinimumNodeDistance()
	{
		return minimumNodeDistance;
	}

	/**
	 * Sets the minimum distance between two nodes.
	 * @throws IllegalArgumentException if the parameter is negative.
	 */
	public void setMinimumNodeDistance(double minimumNodeDistance)
	{
		// Zero is allowed and only negatives are rejected. NaN fails the < 0 test, so it is
		// stored.
		if (minimumNodeDistance < 0)
			throw new IllegalArgumentException("Negative minimum node distance: " + minimumNodeDistance);
		this.minimumNodeDistance = minimumNodeDistance;
	}

	/**
	 * Returns the minimum distance between different busses.
	 */
	public double getMinimumBusDistance()
	{
		return minimumBusDistance;
	}

	/**
	 * Sets the minimum distance between different busses.
	 * @throws IllegalArgumentException if the parameter is negative.
	 */
	public void setMinimumBusDistance(double minimumBusDistance)
	{
		// Same rule as the node distance: zero is allowed and only negatives throw.
		if (minimumBusDistance < 0)
			throw new IllegalArgumentException("Negative minimum bus distance: " + minimumBusDistance);
		this.minimumBusDistance = minimumBusDistance;
	}

	/**
	 * Returns the bend weight.
	 */
	public double getBendWeight()
	{
		return bendWeight;
	}

	/**
	 * Sets the bend weight.
	 */
	public void setBendWeight(double bendWeight)
	{
		// There is no range check, so any value, including a negative one, is stored.
		this.bendWeight = bendWeight;
	}

	/**
	 * Returns the edge routing style. The default
	 * value is {@link #POLYLINE POLYLINE}.
	 */
	public byte getEdgeRoutingStyle()
	{
		return edgeRoutingStyle;
	}

	/**
	 * Sets the edge routing style. Illegal values will cause
	 * an {@link IllegalArgumentException}.
	 * @throws IllegalArgumentException if the specified style is invalid.
	 * @see #STRAIGHT STRAIGHT
	 * @see #POLYLINE POLYLINE
	 * @see #ORTHOGONAL ORTHOGONAL
	 */
	public void setEdgeRoutingStyle(byte edgeRoutingStyle)
	{
		// Validated before assignment, so an invalid value leaves the current style unchanged.
		switch (edgeRoutingStyle)
		{
			case STRAIGHT:
			case POLYLINE:
			case ORTHOGONAL:
				this.edgeRoutingStyle = edgeRoutingStyle;
				break;
			default:
				throw new IllegalArgumentException("Unknown edge routing style: " + edgeRoutingStyle);
		}
	}
}
