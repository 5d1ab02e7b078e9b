package com.welvirel;

public final class R {
    public static final class array {
        public static final int couleur=0x7f060002;
        public static final int durees=0x7f060000;
        public static final int sonner=0x7f060004;
        public static final int valeurcouleur=0x7f060003;
        public static final int valeurdure60=0x7f060001;
        public static final int valeursonner=0x7f060005;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int blanc=0x7f080000;
        public static final int couleurMessage=0x7f080004;
        public static final int noir=0x7f080003;
        public static final int rouge=0x7f080002;
        public static final int vert=0x7f080001;
    }
    public static final class drawable {
        public static final int aide=0x7f020000;
        public static final int aide1=0x7f020001;
        public static final int aide2=0x7f020002;
        public static final int cavalier_blanc48=0x7f020003;
        public static final int cavalier_noir48=0x7f020004;
        public static final int conception3=0x7f020005;
        public static final int fondgris=0x7f020006;
        public static final int fondrouge=0x7f020007;
        public static final int fonfvert=0x7f020008;
        public static final int ic_alarm=0x7f020009;
        public static final int ic_alerte=0x7f02000a;
        public static final int ic_couleur=0x7f02000b;
        public static final int ic_reset=0x7f02000c;
        public static final int icone2=0x7f02000d;
        public static final int marche=0x7f02000e;
        public static final int parametre=0x7f02000f;
        public static final int reine72x72=0x7f020010;
    }
    public static final class id {
        public static final int TextView2=0x7f0a0004;
        public static final int TextView3=0x7f0a0006;
        public static final int TextView4=0x7f0a0007;
        public static final int TextView5=0x7f0a0008;
        public static final int TextView7=0x7f0a0005;
        public static final int analogClock1=0x7f0a0018;
        public static final int button2=0x7f0a000e;
        public static final int chronometer1=0x7f0a0012;
        public static final int chronometer2=0x7f0a0013;
        public static final int itemaide=0x7f0a0019;
        public static final int itempref=0x7f0a001b;
        public static final int itemquitter=0x7f0a001c;
        public static final int itemreset=0x7f0a001a;
        public static final int linearLayout1=0x7f0a0003;
        public static final int scrollView1=0x7f0a0002;
        public static final int tableLayout1=0x7f0a000b;
        public static final int tableLayout2=0x7f0a000c;
        public static final int tableRow1=0x7f0a000d;
        public static final int tableRow2=0x7f0a000f;
        public static final int tableRow3=0x7f0a0011;
        public static final int tableRow4=0x7f0a0014;
        public static final int tableRow5=0x7f0a0017;
        public static final int textView1=0x7f0a0000;
        public static final int textView2=0x7f0a0010;
        public static final int textView3=0x7f0a0015;
        public static final int textView4=0x7f0a0016;
        public static final int textView6=0x7f0a0009;
        public static final int textView7=0x7f0a000a;
        public static final int textView8=0x7f0a0001;
    }
    public static final class layout {
        public static final int apropos=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class menu {
        public static final int menu=0x7f090000;
    }
    public static final class raw {
        public static final int applaud=0x7f050000;
        public static final int ding=0x7f050001;
        public static final int jeu=0x7f050002;
        public static final int rires=0x7f050003;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int btpause=0x7f070001;
        public static final int coup_joueur1=0x7f070004;
        public static final int coup_joueur2=0x7f070005;
        public static final int name_joueur1=0x7f070002;
        public static final int name_joueur2=0x7f070003;
        public static final int titre1=0x7f070006;
        public static final int titre2=0x7f070007;
        public static final int titre3=0x7f070008;
        public static final int titre4=0x7f070009;
        public static final int titre5=0x7f07000a;
        public static final int titre6=0x7f07000b;
        public static final int titre7=0x7f07000c;
        public static final int titre8=0x7f07000d;
        public static final int titre9=0x7f07000e;
    }
    public static final class xml {
        public static final int preference=0x7f040000;
    }
}
