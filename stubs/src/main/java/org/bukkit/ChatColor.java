// Stands in for the Bukkit API so the plug-in can run here; not the real server.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c'), YELLOW('e'), GOLD('6');
    public static final char COLOR_CHAR = '\u00A7';
    private final char code;
    ChatColor(char code){
        this.code = code;
    }
    @Override
    public String toString(){
        return new String(new char[] {COLOR_CHAR, code});
    }
    // Turns altColorChar into the section sign where a colour (0-9, a-f) or format (k-o, r) code follows it.
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate){
        char[] text = textToTranslate.toCharArray();
        for(int i = 0; i < text.length - 1; i++){
            if(text[i] == altColorChar && "0123456789abcdefklmnorABCDEFKLMNOR".indexOf(text[i + 1]) >= 0){
                text[i] = COLOR_CHAR;
            }
        }
        return new String(text);
    }
}
