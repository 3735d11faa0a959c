package unnamed;

/**
 * The YMSG constants a connection to the chat server writes in every packet header.
 */
interface Transport {
    int[] defaultPorts = {5050};
    byte[] header = {'Y', 'M', 'S', 'G'};
    byte[] version = {0, 16, 0, 0};
}
