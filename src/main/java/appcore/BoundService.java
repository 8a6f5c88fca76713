package appcore;

/**
 * The service the Application binds and hands out through AppInterface.getBoundService
 * (LocationService); callers cast it to the concrete service.
 */
public interface BoundService {
}
