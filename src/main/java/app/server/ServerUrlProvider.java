/*
 * The endpoint provider that the action registry starts with.
 */
package app.server;

import endpoint.Endpoints;

public class ServerUrlProvider implements Endpoints.Provider {
}
