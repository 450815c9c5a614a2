/*
 * Lists Programa entries as rows with name, place, a favourite icon and a strip coloured from the
 * entry's category colour. Recycled rows are reused through a ViewHolder kept in the view tag.
 * There is no filter, and getView reads the list passed to the constructor by position.
 */
package congreso.wdreams.com.adaptadores;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import congreso.wdreams.com.objetos.Programa;

import fenvenex.wdreams.com.R;

import java.util.List;

public class PonenciasPonentesAdaptador extends ArrayAdapter<Programa> {

    private List<Programa> listaProgramas;
    private Activity context;

    /**
     * The context must be an Activity because of the cast. The list is held by reference, not
     * copied.
     */
    public PonenciasPonentesAdaptador(Context context, List<Programa> objects) {
        super(context, R.layout.programas_listitem, objects);
        this.context = (Activity) context;
        this.listaProgramas = objects;
    }

    @Override
    @SuppressWarnings( "deprecation" )
    public View getView(int position, View convertView, ViewGroup parent) {

        View item = convertView;
        ViewHolder holder;

        if (item == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            item = inflater.inflate(R.layout.programas_listitem, null);

            holder = new ViewHolder();
            holder.txtProgramaDia = (TextView) item.findViewById(R.id.txtProgramaDia);
            holder.viewPrograma = item.findViewById(R.id.viewPrograma);
            holder.txtProgramaNombre = (TextView) item.findViewById(R.id.txtProgramaNombre);
            holder.txtProgramaLugar = (TextView) item.findViewById(R.id.txtProgramaLugar);
            holder.txtProgramaHora = (TextView) item.findViewById(R.id.txtProgramaHora);
            holder.imgFavoritoPrograma = (ImageView) item.findViewById(R.id.imgFavoritoPrograma);

            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }        

        // Every row is filled, recycled ones too
        holder.txtProgramaDia.setVisibility(View.GONE);

        holder.txtProgramaNombre.setText(listaProgramas.get(position).getNombre());
        holder.txtProgramaLugar.setText(listaProgramas.get(position).getLugar());
        // Resource id 0 clears the star, which a recycled row may still carry from an earlier
        // entry.
        if (listaProgramas.get(position).isFavorito())
            holder.imgFavoritoPrograma.setBackgroundResource(R.drawable.favorito_on);
        else
            holder.imgFavoritoPrograma.setBackgroundResource(0);

        // Same colour rule as the category list: an empty string gives a transparent strip, and
        // any other value goes to Color.parseColor, which throws IllegalArgumentException on text
        // it cannot parse. getCategoria must not return null here.
        if (listaProgramas.get(position).getCategoria().getColor().equals(""))
            holder.viewPrograma.setBackgroundColor(Color.TRANSPARENT);
        else
            holder.viewPrograma.setBackgroundColor(Color.parseColor(listaProgramas.get(position).getCategoria().getColor()));

        return (item);
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        TextView txtProgramaDia;
        View viewPrograma;
        TextView txtProgramaNombre;
        TextView txtProgramaLugar;
        TextView txtProgramaHora;
        ImageView imgFavoritoPrograma;
    }

}
