package com.belmerio.ligamxjuego.dialogs;

/**
 * A panel whose crowd audio follows the sound setting at once.
 */
public interface CrowdSoundPanel
{
    void playCrowdSounds();
    void pauseCrowdSound();
}
