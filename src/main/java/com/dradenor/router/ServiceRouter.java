package com.dradenor.router;

/**
 * The service lookup under the name NetworkHelper uses; see Router.
 */
public class ServiceRouter extends Router {
}
