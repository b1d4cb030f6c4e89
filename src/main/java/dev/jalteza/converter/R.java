package dev.jalteza.converter;

public final class R {
    private R() {
    }
}
