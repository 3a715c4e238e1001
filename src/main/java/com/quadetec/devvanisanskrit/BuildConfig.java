package com.quadetec.devvanisanskrit;

public final class BuildConfig {}
