/*
 * Mod entry point: sets up the infection manager's server hooks, then registers the /infection
 * command and the periodic tick handler.
 */
package net.misalio.echoesofinfection;

import net.fabricmc.api.ModInitializer;

public class EchoesOfInfection implements ModInitializer {

    @Override
    public void onInitialize() {
        // Инициализация компонентов мода
        InfectionManager.getInstance().initialize();
        InfectionCommand.register();
        InfectionTickHandler.register();
    }
}
