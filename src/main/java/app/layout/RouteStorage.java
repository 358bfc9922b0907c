package app.layout;

/**
 * Owner of the routing references kept in NodeInfo2.
 */
class RouteStorage {
}
