// Stand-in for Fabric Loader's ModInitializer: the main entrypoint that the loader creates.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
