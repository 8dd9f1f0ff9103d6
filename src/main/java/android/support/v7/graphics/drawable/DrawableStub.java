package android.support.v7.graphics.drawable;

class DrawableStub {}
